/*
 * Holds the Gson-parsed reply to a login verification step, using the same status and error
 * envelope as the other responses, with Data carrying the retry counters.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginVerifyResponseObject(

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
    var status: String?,

    @Expose(serialize = false)
    var verificationCode: String?


) {
    data class Data(
        @SerializedName("requestCount")
        var requestCount: Int?,

        @SerializedName("nextWaitMins")
        var nextWaitMins: Int?

        )
}
