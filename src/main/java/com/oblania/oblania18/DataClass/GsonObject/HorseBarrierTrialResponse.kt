/*
 * Models a JSON response about one horse's barrier trials, filled in by Gson and made Parcelable
 * through @Parcelize so it can travel in a Bundle or Intent. The response wraps an optional Data
 * payload, which holds the horse details and a list of BarrierTrial entries, each with its own
 * list of Video entries. Every field is a nullable var, so a key missing from the JSON leaves its
 * field null.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The error fields and status come back alongside data, which may be null, so callers check data
 * for null before use.
 */
@Parcelize
data class HorseBarrierTrialResponse(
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
) : Parcelable {

    /**
     * The list itself and each element in it may be null, so code walking it must handle both.
     */
    @Parcelize
    data class Data(
        @SerializedName("isBookmarked")
        var isBookmarked: Boolean?,
        @SerializedName("barrierTrialList")
        var barrierTrialList: List<BarrierTrial?>?,
        @SerializedName("horseBrandNo")
        var horseBrandNo: String?,
        @SerializedName("horseName")
        var horseName: String?,
        @SerializedName("profileImgUrl")
        var profileImgUrl: String?,
        @SerializedName("racingColorImgUrl")
        var racingColorImgUrl: String?
    ):Parcelable {

        @Parcelize
        data class BarrierTrial(
            @SerializedName("barrierTrialRunnerId")
            var barrierTrialRunnerId: Int?,
            @SerializedName("distance")
            var distance: Int?,
            @SerializedName("groupCode")
            var groupCode: String?,
            @SerializedName("hkjcJockeyId")
            var hkjcJockeyId: String?,
            @SerializedName("hkjcTrainerId")
            var hkjcTrainerId: String?,
            @SerializedName("jockeyName")
            var jockeyName: String?,
            @SerializedName("trackCode")
            var trackCode: String?,
            @SerializedName("position")
            var position: String?,
            @SerializedName("runTime")
            var runTime: String?,
            @SerializedName("track")
            var track: String?,
            @SerializedName("trainerName")
            var trainerName: String?,
            @SerializedName("trialDate")
            var trialDate: String?,
            @SerializedName("venue")
            var venue: String?,
            @SerializedName("videoList")
            var videoList: List<Video?>?,
            @Expose
            var horseName: String?,
            var profileImgUrl: String?
        ) : Parcelable {
            @Parcelize
            data class Video(
                @SerializedName("version")
                var version: ArticleDetailresponse.VideoVersion?,
                @SerializedName("videoUrl")
                var videoUrl: String?
            ) : Parcelable
        }
    }
}
