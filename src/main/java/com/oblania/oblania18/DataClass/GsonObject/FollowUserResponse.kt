/*
 * Gson fills this from a JSON reply: status and error fields plus a nested follow flag.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

/**
 * Backticks around data only quote the property name; Gson still reads the key named in
 * SerializedName.
 */
data class FollowUserResponse(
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
    data class Data(
        @SerializedName("isFollowed")
        var isFollowed: Boolean?
    )
}
