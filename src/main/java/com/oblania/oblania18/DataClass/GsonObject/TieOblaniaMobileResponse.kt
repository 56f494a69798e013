/*
 * Gson maps a mobile API reply envelope onto this class, and its data payload stays an untyped
 * list, so callers must cast each element themselves.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class TieOblaniaMobileResponse (
    @SerializedName("currentDatetime") var currentDatetime: String?,
    @SerializedName("data") var data: List<Any>?,
    @SerializedName("errorCode") var errorCode: Int?,
    @SerializedName("errorMsg") var errorMsg: String?,
    @SerializedName("processTime") var processTime: String?,
    @SerializedName("status") var status: String?
)
