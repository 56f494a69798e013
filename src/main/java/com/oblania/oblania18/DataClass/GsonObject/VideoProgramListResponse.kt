/*
 * Gson fills the status and error fields and data from a JSON reply. The program list entries
 * reuse another response's type, so both replies must share the same JSON shape for a program.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

/**
 * All top-level fields are nullable. A reply without data, or with data but no list, leaves those
 * parts null.
 */
data class VideoProgramListResponse(
    @SerializedName("currentDatetime")
    var currentDatetime: String?,
    @SerializedName("data")
    var `data`: Data?,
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
     * List entries reuse the VideoProgram type from LandingDetailResponseObject.
     */
    data class Data(
        @SerializedName("videoProgramList")
        var videoProgramList: List<LandingDetailResponseObject.Data.VideoProgram>?
    )
}
