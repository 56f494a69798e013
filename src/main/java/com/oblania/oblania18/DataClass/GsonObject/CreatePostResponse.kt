/*
 * Models, for Gson, a JSON reply envelope that holds status, error code and message, and timing
 * strings, and wraps a Data payload carrying a post id.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class CreatePostResponse(
    @SerializedName("data")
    var `data`: Data?,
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
     * Every field is nullable, so callers must check postId and extraMsg before use.
     */
    data class Data(
        @SerializedName("extraMsg")
        var extraMsg: String?,
        @SerializedName("postId")
        var postId: Int?
    )
}
