/*
 * Models the JSON body of a race-result reply for Gson. The outer class is a status envelope
 * carrying a Data payload about one horse's run in one race, and Data nests a FirstFour list. Each
 * property is a nullable var whose @SerializedName fixes its JSON key, so a missing or null key
 * becomes a Kotlin null rather than a parse failure.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

/**
 * The envelope keeps status, errorCode and errorMsg apart from data, so callers must null-check
 * data before reading it. Gson leaves data null when the key is absent.
 */
data class RaceResultResponse (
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
){
    /**
     * The JSON key "class" maps to classX because class is a reserved word in Kotlin.
     * finishPosition is a String here but an Int in FirstFour, so comparing the two needs a
     * conversion.
     */
    data class Data(
        @SerializedName("barrierNo")
        var barrierNo: Int?,
        @SerializedName("class")
        var classX: String?,
        @SerializedName("courseCode")
        var courseCode: String?,
        @SerializedName("distance")
        var distance: Int?,
        @SerializedName("finishPosition")
        var finishPosition: String?,
        @SerializedName("finishTime")
        var finishTime: String?,
        @SerializedName("firstFour")
        var firstFour: List<FirstFour>?,
        @SerializedName("going")
        var going: String?,
        @SerializedName("handicapWeight")
        var handicapWeight: Int?,
        @SerializedName("hkjcJockeyId")
        var hkjcJockeyId: String?,
        @SerializedName("hkjcTrainerId")
        var hkjcTrainerId: String?,
        @SerializedName("horseName")
        var horseName: String?,
        @SerializedName("jockeyName")
        var jockeyName: String?,
        @SerializedName("lengthBehindWinner")
        var lengthBehindWinner: String?,
        @SerializedName("meetingDate")
        var meetingDate: String?,
        @SerializedName("meetingNo")
        var meetingNo: Int?,
        @SerializedName("placeDividend")
        var placeDividend: Float?,
        @SerializedName("raceNo")
        var raceNo: Int?,
        @SerializedName("rating")
        var rating: String?,
        @SerializedName("replayUrl")
        var replayUrl: String?,
        @SerializedName("runningPosition")
        var runningPosition: String?,
        @SerializedName("seasonCode")
        var seasonCode: String?,
        @SerializedName("trackCode")
        var trackCode: String?,
        @SerializedName("trackCourse")
        var trackCourse: String?,
        @SerializedName("trainerName")
        var trainerName: String?,
        @SerializedName("venue")
        var venue: String?,
        @SerializedName("venueCode")
        var venueCode: String?,
        @SerializedName("winDividend")
        var winDividend: Float?
    ){
        // One entry in the firstFour list, pairing a numeric finishPosition with a horse's brand
        // number and name.
        data class FirstFour(
            @SerializedName("finishPosition")
            var finishPosition: Int?,
            @SerializedName("horseBrandNo")
            var horseBrandNo: String?,
            @SerializedName("horseName")
            var horseName: String?
        )
    }
}
