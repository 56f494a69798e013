/*
 * Gson model of a race-history response, mapped through @SerializedName onto nested data classes:
 * an envelope with status and error fields, a Data block with a title, track image URL and race
 * histories, and per-history race result rows. Every property is a nullable var, so readers must
 * handle null for any key the JSON omits.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetLatest10RaceResponse(
    @SerializedName("currentDatetime") var currentDatetime : String?,
    @SerializedName("data") var data : Data?,
    @SerializedName("errorCode") var errorCode : Int?,
    @SerializedName("errorMsg") var errorMsg : String?,
    @SerializedName("processTime") var processTime : String?,
    @SerializedName("status") var status : String?
) {
    data class Data(
        @SerializedName("raceHistory") var raceHistory : List<RaceHistory>?,
        @SerializedName("title") var title : String?,
        @SerializedName("trackImgUrl") var trackImgUrl : String?
    ) {
        /**
         * Groups race results under one meeting, identified by meetingDate and meetingNo.
         */
        data class RaceHistory(
            @SerializedName("meetingDate") var meetingDate : String?,
            @SerializedName("meetingNo") var meetingNo : Int?,
            @SerializedName("raceResult") var raceResult : List<RaceResult>?
        ) {
            /**
             * Odds, position and runTime stay strings here, so any numeric parsing falls to
             * callers.
             */
            data class RaceResult(
                @SerializedName("barrierNo") var barrierNo : Int?,
                @SerializedName("class") var classX : String?,
                @SerializedName("distance") var distance : Int?,
                @SerializedName("going") var going : String?,
                @SerializedName("hkjcJockeyId") var hkjcJockeyId : String?,
                @SerializedName("hkjcTrainerId") var hkjcTrainerId : String?,
                @SerializedName("horseBrandNo") var horseBrandNo : String?,
                @SerializedName("horseName") var horseName : String?,
                @SerializedName("jockeyName") var jockeyName : String?,
                @SerializedName("odds") var odds : String?,
                @SerializedName("oddsColor") var oddsColor : RaceDetailResponse.Data.ColorType?,
                @SerializedName("position") var position : String?,
                @SerializedName("raceNo") var raceNo : Int?,
                @SerializedName("runTime") var runTime : String?,
                @SerializedName("trainerName") var trainerName : String?
            )
        }
    }
}
