/*
 * Gson reads this response into status fields and a nested data object; the top-level
 * verificationCode has no SerializedName, so its own name is its JSON key, and it is left out of
 * output only when Gson honors Expose.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResendLoginCodeResponse(

    @field:SerializedName("currentDatetime")
    var currentDatetime: String?,

    @field:SerializedName("data")
    var data: Data?,

    @field:SerializedName("errorCode")
    var errorCode: Int?,

    @field:SerializedName("errorMsg")
    var errorMsg: String?,

    @field:SerializedName("processTime")
    var processTime: String?,

    @field:SerializedName("status")
    var status: String?,

    @Expose(serialize = false)
    var verificationCode: String?
) {
    /**
     * The counts are nullable Ints, so an absent key yields null, not zero.
     */
    data class Data(

        @field:SerializedName("verification_code")
        var verificationCode: String?,

        @field:SerializedName("requestCount")
        var requestCount: Int?,

        @field:SerializedName("nextWaitMins")
        var nextWaitMins: Int?
    )
}
