/*
 * Gson data classes for a race-runner response, mapping each JSON key to a property through
 * @SerializedName. Gson fills the outer envelope, then the nested Data runner, then its list of
 * past RaceRecord entries. Every property is nullable, so a key missing from the JSON leaves that
 * property null instead of failing the parse.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The envelope puts status, errorCode and errorMsg beside the payload, so callers must check data
 * for null before reading any runner field.
 */
data class RaceRunnerResponse(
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
    /**
     * One runner in a race. Values such as bestTime, rating and priority are typed String, so
     * callers must do any numeric parsing themselves.
     */
    data class Data(
        @SerializedName("barrierNo")
        var barrierNo: Int?,
        @SerializedName("bestTime")
        var bestTime: String?,
        @SerializedName("comment")
        var comment: String?,
        @SerializedName("flagType")
        var flagType: String?,
        @SerializedName("gear")
        var gear: String?,
        @SerializedName("handicapWeight")
        var handicapWeight: Int?,
        @SerializedName("hkjcComment")
        var hkjcComment: String?,
        @SerializedName("hkjcJockeyId")
        var hkjcJockeyId: String?,
        @SerializedName("hkjcTrainerId")
        var hkjcTrainerId: String?,
        @SerializedName("horseBrandNo")
        var horseBrandNo: String?,
        @SerializedName("horseName")
        var horseName: String?,
        @SerializedName("jockeyName")
        var jockeyName: String?,
        @SerializedName("latestRace")
        var latestRace: String?,
        @SerializedName("priority")
        var priority: String?,
        @SerializedName("raceRecord")
        var raceRecord: List<RaceRecord>?,
        @SerializedName("racingColorImgUrl")
        var racingColorImgUrl: String?,
        @SerializedName("rating")
        var rating: String?,
        @SerializedName("runnerNo")
        var runnerNo: Int?,
        @SerializedName("sameDistanceStat")
        var sameDistanceStat: String?,
        @SerializedName("status")
        var status: String?,
        @SerializedName("symbolBoxNumber")
        var symbolBoxNumber: Int?,
        @SerializedName("symbols")
        var symbols: List<RaceDetailResponse.Data.Symbols>?,
        @SerializedName("trainerName")
        var trainerName: String?,
        @SerializedName("isBookmarked")
        var isBookmarked: Boolean?,
        @SerializedName("horseAge")
        var horseAge: Int?,
        @SerializedName("trumpStat")
        var trumpStat: String?,
        @SerializedName("veterinary")
        var veterinary: List<HorseInfresponse.Data.Veterinary>?,
        @Expose
        var hasUparrow: Boolean?,
        @Expose
        var hasDownarrow: Boolean?,
        @Expose
        var hasPlus: Boolean?,
        @Expose
        var hasBoxN: Boolean?,
        @Expose
        var hasStar: Boolean?,
        @Expose
        var hasPercentage: Boolean?
    ) {
        // One past race, keyed by seasonCode, meetingNo and raceNo. position is a String, so
        // placings that are not numbers still parse.
        data class RaceRecord(
            @SerializedName("distance")
            var distance: Int?,
            @SerializedName("meetingNo")
            var meetingNo: Int?,
            @SerializedName("position")
            var position: String?,
            @SerializedName("raceDate")
            var raceDate: String?,
            @SerializedName("raceNo")
            var raceNo: Int?,
            @SerializedName("runnerNo")
            var runnerNo: Int?,
            @SerializedName("seasonCode")
            var seasonCode: String?,
            @SerializedName("trackCourse")
            var trackCourse: String?,
            @SerializedName("venue")
            var venue: String?
        )
    }
}
