/*
 * Maps a JSON response envelope onto Kotlin properties through Gson, binding each one by its
 * SerializedName key rather than by its property name.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetUserRegisterDetailResponse(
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
     * Nested user record; all three fields are nullable, so a missing key leaves them null.
     */
    data class Data(
        @SerializedName("blockedForum")
        var blockedForum: Boolean?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("userId")
        var userId: Int?
    )
}
