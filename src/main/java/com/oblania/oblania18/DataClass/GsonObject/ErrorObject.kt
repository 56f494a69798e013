/*
 * Gson maps a JSON error body onto this class by its SerializedName keys; each field is nullable,
 * so a missing key leaves null.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class ErrorObject(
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
