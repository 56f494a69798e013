/*
 * Models the game landing reply for Gson: the same status, error and timing envelope as
 * GetCalendarResponse wraps Data, which carries display settings.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetGameLandingResponse(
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
     * Colours arrive as raw strings and are not parsed here, and every field is nullable, so a
     * missing key leaves null.
     */
    data class Data(
        @SerializedName("bgColor")
        var bgColor: String?,
        @SerializedName("buttonColor")
        var buttonColor: String?,
        @SerializedName("buttonTextColor")
        var buttonTextColor: String?,
        @SerializedName("content")
        var content: String?,
        @SerializedName("contentColor")
        var contentColor: String?,
        @SerializedName("posterImgUrl")
        var posterImgUrl: String?
    )
}
