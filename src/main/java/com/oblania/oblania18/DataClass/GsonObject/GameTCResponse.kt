/*
 * Gson fills this from a JSON reply: status and error fields, plus nested data with HTML content
 * and two colour strings.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GameTCResponse(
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
     * Values stay raw strings; nothing here parses the HTML or the colours.
     */
    data class Data(
        @SerializedName("contentHtml")
        var contentHtml: String?,
        @SerializedName("headerColor")
        var headerColor: String?,
        @SerializedName("titleColor")
        var titleColor: String?
    )
}
