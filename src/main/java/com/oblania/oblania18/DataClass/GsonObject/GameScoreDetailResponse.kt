/*
 * Holds a game score detail response as nested Kotlin data classes that Gson fills using the key
 * in each SerializedName annotation. The top level carries status, error code and message around a
 * Data payload. That payload holds a score and ranking plus lists of meetings and races, and each
 * race lists its horses. Every property is a nullable var, so a key missing from the JSON leaves
 * its value null and readers must check for it.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.text.SpannableString
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GameScoreDetailResponse(
    @SerializedName("data")var data: Data?,
    @SerializedName("currentDatetime")var currentDatetime: String?,
    @SerializedName("errorCode")var errorCode: Int?,
    @SerializedName("errorMsg")var errorMsg: String?,
    @SerializedName("processTime")var processTime: String?,
    @SerializedName("status")var status: String?
) {
    data class Data(
        @SerializedName("bannerImgUrl")var bannerImgUrl: String?,
        @SerializedName("displayMeeting")var displayMeeting: Int?,
        @SerializedName("headerColor")var headerColor: String?,
        @SerializedName("meetingList")var meetingList: List<Meeting>?,
        @SerializedName("name")var name: String?,
        @SerializedName("raceList")var raceList: List<Race>?,
        @SerializedName("rankingNo")var rankingNo: Int?,
        @SerializedName("score")var score: Int?,
        @SerializedName("title")var title: String?,
        @SerializedName("titleColor")var titleColor: String?,
        @SerializedName("isCrown")var isCrown: Boolean?
    ) {
        /**
         * canHasShineEfect has no SerializedName, so Gson can only match it by its own field name;
         * as a var it can also be set after parsing.
         */
        data class Meeting(
            @SerializedName("meetingDate")var meetingDate: String?,
            @SerializedName("meetingNo")var meetingNo: Int?,
            @SerializedName("meetingScore")var meetingScore: Int?,
            @SerializedName("showDetail")var showDetail: Boolean?,
            @Expose var canHasShineEfect: Boolean?
        )

        /**
         * The Expose fields after seasonCode give no JSON key, and winString is an Android
         * SpannableString (styled text); raceStatus uses the Status type nested in
         * MettingRaceListRsponseObject.
         */
        data class Race(
            @SerializedName("confirmList")var confirmList: Boolean?,
            @SerializedName("extraScore")var extraScore: Int?,
            @SerializedName("horseList")var horseList: List<Horse>?,
            @SerializedName("meetingNo")var meetingNo: Int?,
            @SerializedName("raceNo")var raceNo: Int?,
            @SerializedName("raceStatus")var raceStatus: MettingRaceListRsponseObject.Data.Race.Status?,
            @SerializedName("score")var score: Int?,
            @SerializedName("seasonCode")var seasonCode: String?,
            @Expose var hasTopYellowBar: Boolean?,
            @Expose var isTwoContinueWin: Boolean?,
            @Expose var is3ContinueWin: Boolean?,
            @Expose var hasLeftRightYellowBar: Boolean?,
            @Expose var hasLeftRightYellowBarThroughTheUnderLine: Boolean?,
            @Expose var winString: SpannableString?
        ) {
            /**
             * status uses the same Status type as Race.raceStatus, so a horse and its race decode
             * status values alike.
             */
            data class Horse(
                @SerializedName("havePoint")var havePoint: Boolean?,
                @SerializedName("horseBrandNo")var horseBrandNo: String?,
                @SerializedName("horseName")var horseName: String?,
                @SerializedName("racingColorImgUrl")var racingColorImgUrl: String?,
                @SerializedName("status")var status: MettingRaceListRsponseObject.Data.Race.Status?
            )
        }
    }
}
