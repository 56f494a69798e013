/*
 * Models the JSON reply for one race's details so Gson can map it onto Kotlin objects. An envelope
 * of status, error code, message and timings wraps an optional Data payload. Data holds races,
 * runners, results, best times and an optional Triple Trio game block. Every field is nullable, so
 * a missing key leaves null. Runner also carries fields with no explicit JSON key, such as symbol
 * flags, notes, the game horse and selection state. getTheSelectedRunner reads inGameSelected to
 * pick runners, and createGameHorseObject turns a runner into the game's Horse shape.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.oblania.oblania18.SQLRoom.HorseNotesData

//************************** Gson **********************************//
data class RaceDetailResponse(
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
)
{
    //************************** Internal data class **********************************//
    data class Data(
        @SerializedName("aerialReplayUrl")
        var aerialReplayUrl: String?,
        @SerializedName("bestTime")
        var bestTime: List<BestTime>?,
        @SerializedName("raceList")
        var raceList: List<Race>?,
        @SerializedName("replayUrl")
        var replayUrl: String?,
        @SerializedName("resultList")
        var resultList: List<Result>?,
        @SerializedName("resultUrl")
        var resultUrl: String?,
        @SerializedName("runnerList")
        var runnerList: List<Runner>?,
        @SerializedName("sectionalTimes")
        var sectionalTimes: String?,
        @SerializedName("standrardTime")
        var standrardTime: String?,
        @SerializedName("haveGameTripleTrio")
        var haveGameTripleTrio: Boolean?,
        @SerializedName("tripleTrioGame")
        var tripleTrioGame: TripleTrioGame?,
        @Expose
        var meetingNo: String?,
        @Expose
        var fixtureDate: String?
        )
    {
        /**
         * One finishing row of a race result. The dividends are Float, so a JSON number like 12.5
         * maps directly. meetingNo, raceNo and seasonCode have no explicit key, so by default Gson
         * fills them only when keys with those exact field names appear.
         */
        data class Result(
            @SerializedName("barrierNo")
            var barrierNo: Int?,
            @SerializedName("finishPosition")
            var finishPosition: Int?,
            @SerializedName("haveDetail")
            var haveDetail: Boolean?,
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
            @SerializedName("lengthBehindWinner")
            var lengthBehindWinner: String?,
            @SerializedName("placeDividend")
            var placeDividend: Float?,
            @SerializedName("racingColorImgUrl")
            var racingColorImgUrl: String?,
            @SerializedName("runnerNo")
            var runnerNo: Int?,
            @SerializedName("trainerName")
            var trainerName: String?,
            @SerializedName("winDividend")
            var winDividend: Float?,
            @Expose
            var meetingNo: String?,
            @Expose
            var raceNo: String?,
            @Expose
            var seasonCode: String?
        )

        /**
         * In this class runnerNo is a String, while Result and Runner hold it as Int. Matching a
         * best time to a runner therefore needs a conversion first, for example "3" against 3.
         */
        data class BestTime(
            @SerializedName("bestTime")
            var bestTime: String?,
            @SerializedName("horseBrandNo")
            var horseBrandNo: String?,
            @SerializedName("horseName")
            var horseName: String?,
            @SerializedName("runnerNo")
            var runnerNo: String?
        )

        data class Race(
            @SerializedName("class")
            var classX: String?,
            @SerializedName("courseCode")
            var courseCode: String?,
            @SerializedName("distance")
            var distance: Int?,
            @SerializedName("fixtureDate")
            var fixtureDate: String?,
            @SerializedName("raceAt")
            var raceAt: String?,
            @SerializedName("raceDate")
            var raceDate: String?,
            @SerializedName("raceName")
            var raceName: String?,
            @SerializedName("raceNo")
            var raceNo: Int?,
            @SerializedName("status")
            var status: MettingRaceListRsponseObject.Data.Race.Status?,
            @SerializedName("trackCode")
            var trackCode: String?,
            @SerializedName("trackCourse")
            var trackCourse: String?,
            @SerializedName("venue")
            var venue: String?,
            @SerializedName("venueCode")
            var venueCode: String?,
            @SerializedName("haveGameTripleTrio")
            var haveGameTripleTrio: Boolean?
        )

        /**
         * A single starter with live odds. The four odds colour and drop fields decode into
         * ColorType by constant name. The has* flags are separate nullable Booleans and are not
         * computed from symbols in this class.
         */
        data class Runner(
            @SerializedName("isBookmarked")
            var isBookmarked: Boolean?,
            @SerializedName("barrierNo")
            var barrierNo: Int?,
            @SerializedName("flagType")
            var flagType: String?,
            @SerializedName("gear")
            var gear: String?,
            @SerializedName("handicapWeight")
            var handicapWeight: Int?,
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
            @SerializedName("placeOdds")
            var placeOdds: Float?,
            @SerializedName("placeOddsColorType")
            var placeOddsColorType: ColorType?,
            @SerializedName("placeOddsDropType")
            var placeOddsDropType: ColorType?,
            @SerializedName("racingColorImgUrl")
            var racingColorImgUrl: String?,
            @SerializedName("rating")
            var rating: String?,
            @SerializedName("runnerNo")
            var runnerNo: Int?,
            @SerializedName("status")
            var status: MettingRaceListRsponseObject.Data.Race.Status?,
            @SerializedName("symbolBoxNumber")
            var symbolBoxNumber: Int?,
            @SerializedName("symbols")
            var symbols: List<Symbols>?,
            @SerializedName("trainerName")
            var trainerName: String?,
            @SerializedName("winOdds")
            var winOdds: Float?,
            @SerializedName("winOddsColorType")
            var winOddsColorType: ColorType?,
            @SerializedName("winOddsDropType")
            var winOddsDropType: ColorType?,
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
            var hasPercentage: Boolean?,
            @Expose
            var meetingNo: String?,
            @Expose
            var fixtureDate: String?,
            @Expose
            var horseNoteData: HorseNotesData?,
            @Expose
            var gameHorseInf: TripleTrioGame.Horse?,
            @Expose
            var inGameSelected: Boolean?//marks the runner as selected in the Triple Trio game
        ){

            // Builds a new Horse by passing four of this runner's fields unchanged, so nulls stay
            // null. It does not assign gameHorseInf; where the result is stored is left to the
            // caller.
            fun createGameHorseObject(): TripleTrioGame.Horse {
                return TripleTrioGame.Horse(horseBrandNo,horseName,racingColorImgUrl,status)
            }
        }

        /**
         * Gson's default enum handling matches JSON strings to constant names exactly and is
         * case-sensitive. For example, "upArrow" decodes, but "UpArrow" or an unknown value
         * becomes a null element in symbols.
         */
        enum class Symbols{
            upArrow,downArrow,plus,box,star,percentage
        }
        /**
         * Shared by the win and place colour and drop fields. A null there means either the key
         * was absent or the value was none of these three names.
         */
        enum class ColorType{
            favourite,
            drop20,
            drop50
        }

        /**
         * Settings for the optional Triple Trio game. The button colours are raw strings, not
         * parsed colours. confirmList is a nullable Boolean, so absent (null) and false remain
         * distinct.
         */
        data class TripleTrioGame(
            @SerializedName("buttonColor")
            var buttonColor: String?,
            @SerializedName("buttonTextColor")
            var buttonTextColor: String?,
            @SerializedName("campaignId")
            var campaignId: Int?,
            @SerializedName("confirmList")
            var confirmList: Boolean?,
            @SerializedName("emptyBannerImgUrl")
            var emptyBannerImgUrl: String?,
            @SerializedName("horseList")
            var horseList: List<Horse>?,
            @SerializedName("selectedBannerImgUrl")
            var selectedBannerImgUrl: String?
        ){

            /**
             * Data class equality compares all four fields. Two Horse values are equal only when
             * brand number, name, colour URL and status all match.
             */
            data class Horse(
                @SerializedName("horseBrandNo")
                var horseBrandNo: String?,
                @SerializedName("horseName")
                var horseName: String?,
                @SerializedName("racingColorImgUrl")
                var racingColorImgUrl: String?,
                @SerializedName("status")
                var status: MettingRaceListRsponseObject.Data.Race.Status?
            )
        }

        //************************** internal function **********************************//
        fun getTheSelectedRunner(): List<Runner> {
            // filterNotNull drops null entries that Gson can leave for JSON nulls inside the
            // array. The == true test treats both false and null as unselected. For example,
            // runners flagged true, null and false give a one-element list, and a null runnerList
            // gives an empty list rather than null.
            return runnerList?.filterNotNull()?.filter { it.inGameSelected == true } ?: emptyList()
        }
    }
}
