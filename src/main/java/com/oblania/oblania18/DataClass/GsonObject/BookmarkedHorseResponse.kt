/*
 * Gson-mapped response that carries one bookmark flag under data, beside the shared status, error
 * and timing fields.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class BookmarkedHorseResponse(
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
     * The flag is a nullable Boolean, so a missing key yields null rather than false.
     */
    data class Data(
        @SerializedName("isBookmarked")
        var isBookmarked: Boolean?
    )
}
