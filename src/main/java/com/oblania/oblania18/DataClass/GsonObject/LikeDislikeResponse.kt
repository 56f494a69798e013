/*
 * Maps the JSON reply to a like or dislike action through Gson, wrapping a nested Data with the
 * updated counts in a status envelope of error code, message, timings and server time.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class LikeDislikeResponse(

    @SerializedName("data")
    var data: Data?,

    @SerializedName("currentDatetime")
    var currentDatetime: String?,

    @SerializedName("errorCode")
    var errorCode: Int?,

    @SerializedName("errorMsg")
    var errorMsg: String?,

    @SerializedName("processTime")
    var processTime: String?,

    @SerializedName("status")
    var status: String?
) {
    /**
     * Both counts arrive as integers, while currentLike arrives as a string.
     */
    data class Data(
        @SerializedName("currentLike")
        var currentLike: String?,

        @SerializedName("dislikeCount")
        var dislikeCount: Int?,

        @SerializedName("likeCount")
        var likeCount: Int?)
}
