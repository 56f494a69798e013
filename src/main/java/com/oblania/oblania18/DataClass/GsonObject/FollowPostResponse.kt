/*
 * Gson maps a JSON reply onto this class: status and error fields at the top level, plus a nested
 * data object.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class FollowPostResponse(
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
     * isFollowed is null when the JSON lacks that key or the whole data object.
     */
    data class Data(
        @SerializedName("isFollowed")
        var isFollowed: Boolean?
    )
}
