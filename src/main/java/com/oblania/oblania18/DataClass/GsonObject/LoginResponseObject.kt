/*
 * Holds the Gson-parsed reply to a login request: the usual envelope of status, error code and
 * message, timings and server time, plus a nested Data with the login-specific fields.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class LoginResponseObject(
    @SerializedName("currentDatetime")
    var currentDatetime: String?,

    @SerializedName("data")
    var data: Data?,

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
     * Every field here is nullable, so a key the server leaves out reads as null after parsing.
     */
    data class Data(
        @SerializedName("isExist")
        var isExist: Boolean?,
        @SerializedName("verificationCode")
        var verificationCode: String?,

        @SerializedName("nextWaitMins")
        var nextWaitMins: Int?,

        @SerializedName("requestCount")
        var requestCount: Int?
    )
}
