/*
 * Gson reads this envelope; because data is List<Any>, its elements arrive untyped, so JSON
 * objects become maps and JSON numbers become Doubles.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class TieCableTVReturn(

    @field:SerializedName("currentDatetime")
    var currentDatetime: String?,

    @field:SerializedName("data")
    var data: List<Any>?,

    @field:SerializedName("errorCode")
    var errorCode: Int?,

    @field:SerializedName("errorMsg")
    var errorMsg: String?,

    @field:SerializedName("processTime")
    var processTime: String?,

    @field:SerializedName("status")
    var status: String?
)
