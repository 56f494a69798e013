/*
 * Gson-mapped response whose data holds a list of horses, each with a brand number, a name and a
 * status, beside the shared status, error and timing fields.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class ChangeGameTripleTrioChoiceResponse(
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
    data class Data(
        @SerializedName("horseList")
        var horseList: List<Horse?>?
    ) {
        /**
         * Horse reuses the Status class nested in MettingRaceListRsponseObject, so any change to
         * that class alters how this status field is parsed.
         */
        data class Horse(
            @SerializedName("horseBrandNo")
            var horseBrandNo: String?,
            @SerializedName("horseName")
            var horseName: String?,
            @SerializedName("status")
            var status: MettingRaceListRsponseObject.Data.Race.Status?
        )
    }
}
