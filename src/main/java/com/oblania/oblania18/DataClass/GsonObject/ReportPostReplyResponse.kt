/*
 * Gson maps this response body the same way as the other envelopes, but with no data field, so a
 * data key in the JSON is skipped.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class ReportPostReplyResponse(

    @field:SerializedName("currentDatetime")
    var currentDatetime: String?,

    @field:SerializedName("errorCode")
    var errorCode: Int?,

    @field:SerializedName("errorMsg")
    var errorMsg: String?,

    @field:SerializedName("processTime")
    var processTime: String?,

    @field:SerializedName("status")
    var status: String?
)
