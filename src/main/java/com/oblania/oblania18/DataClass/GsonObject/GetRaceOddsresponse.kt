/*
 * Maps the JSON body of a race-odds reply for Gson: an envelope with timestamps, error code,
 * message and status wraps a Data object whose runnerList holds Runner entries. Every property is
 * nullable, so any key missing from the JSON reads back as null and callers must check before use.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetRaceOddsresponse (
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
        @SerializedName("runnerList")
        var runnerList: List<Runner>?
    ) {
        /**
         * Win and place odds are parsed as Float; their colour and drop fields both use
         * RaceDetailResponse.Data.ColorType, and status reuses the race status type from
         * MettingRaceListRsponseObject.
         */
        data class Runner(
            @SerializedName("horseBrandNo")
            var horseBrandNo: String?,
            @SerializedName("placeOdds")
            var placeOdds: Float?,
            @SerializedName("placeOddsColorType")
            var placeOddsColorType: RaceDetailResponse.Data.ColorType?,
            @SerializedName("placeOddsDropType")
            var placeOddsDropType: RaceDetailResponse.Data.ColorType?,
            @SerializedName("runnerNo")
            var runnerNo: Int?,
            @SerializedName("winOdds")
            var winOdds: Float?,
            @SerializedName("winOddsColorType")
            var winOddsColorType: RaceDetailResponse.Data.ColorType?,
            @SerializedName("winOddsDropType")
            var winOddsDropType: RaceDetailResponse.Data.ColorType?,
            @SerializedName("status")
            var status: MettingRaceListRsponseObject.Data.Race.Status?
        )
    }
}
