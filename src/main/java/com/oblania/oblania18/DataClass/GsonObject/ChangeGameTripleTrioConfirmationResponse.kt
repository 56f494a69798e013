/*
 * Gson-mapped confirmation response with no data payload, carrying only status, error code,
 * message and timing fields; every property is nullable, so an absent key stays null.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class ChangeGameTripleTrioConfirmationResponse(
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
)
