/*
 * Maps the JSON of a race-status reply for Gson, using the same nullable envelope fields as the
 * odds response; Data.raceList pairs each raceNo with a status of the type declared in
 * MettingRaceListRsponseObject.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetRaceStatusResponse (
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
    data class Data(
        @SerializedName("raceList")
        var raceList: List<Race>?
    ) {
        data class Race(
            @SerializedName("raceNo")
            var raceNo: Int?,
            @SerializedName("status")
            var status: MettingRaceListRsponseObject.Data.Race.Status?
        )
    }
}
