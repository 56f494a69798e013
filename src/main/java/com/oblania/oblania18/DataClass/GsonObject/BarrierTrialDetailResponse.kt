/*
 * Gson models for a barrier trial detail JSON response: an outer envelope of status, error and
 * timing fields wraps a nested Data object, which holds the trial's fields, a list of FirstFour
 * entries and a list of video entries reused from ArticleDetailresponse. Gson fills each property
 * from the key named in its @SerializedName, so renaming a Kotlin property leaves parsing intact,
 * but changing an annotation string breaks it.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so a key missing from the JSON leaves null rather than
 * failing; callers must null-check errorCode and data before use.
 */
data class BarrierTrialDetailResponse (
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
        @SerializedName("barrierDrawNo")
        var barrierDrawNo: Int?,
        @SerializedName("distance")
        var distance: Int?,
        @SerializedName("finishPosition")
        var finishPosition: String?,
        @SerializedName("firstFour")
        var firstFour: List<FirstFour>?,
        @SerializedName("going")
        var going: String?,
        @SerializedName("groupCode")
        var groupCode: String?,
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
        @SerializedName("position")
        var position: String?,
        @SerializedName("runTime")
        var runTime: String?,
        @SerializedName("runningPosition")
        var runningPosition: String?,
        @SerializedName("track")
        var track: String?,
        @SerializedName("trackCode")
        var trackCode: String?,
        @SerializedName("trainerName")
        var trainerName: String?,
        @SerializedName("trialDate")
        var trialDate: String?,
        @SerializedName("venue")
        var venue: String?,
        @SerializedName("videoList")
        var videoList: List<ArticleDetailresponse.Data.Media.Video>?
    ) {
        /**
         * finalPosition is parsed as Int while the parent's finishPosition and position are
         * strings, so comparing them needs a conversion.
         */
        data class FirstFour(
            @SerializedName("finalPosition")
            var finalPosition: Int?,
            @SerializedName("horseBrandNo")
            var horseBrandNo: String?,
            @SerializedName("horseName")
            var horseName: String?
        )
    }
}
