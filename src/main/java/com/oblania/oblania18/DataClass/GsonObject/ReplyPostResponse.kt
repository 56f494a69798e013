/*
 * Gson fills this data class from a JSON response body, binding each backing field to the key in
 * its SerializedName; keys missing from the body leave their properties null.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class ReplyPostResponse(

    @field:SerializedName("data")
    var data: Data?,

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

) {
    /**
     * Only extraMsg is read from the nested data object.
     */
    data class Data(

        @field:SerializedName("extraMsg")
        var extraMsg: String?

    )
}
