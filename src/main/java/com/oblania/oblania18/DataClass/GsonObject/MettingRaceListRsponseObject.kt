/*
 * Models the JSON reply for one race meeting's race list, which Gson reads into nested classes.
 * The top level carries the status, error code and message, timestamps and a nullable Data. Data
 * holds the meeting's venue, track and course details plus its list of Race entries, and each Race
 * carries its first-four runners and a Status. Every JSON-mapped property is nullable, so a
 * missing key leaves null instead of failing the parse. Race also carries first-four display text
 * and clickable spans that are set outside JSON parsing.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.text.SpannableString
import android.text.style.ClickableSpan
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MettingRaceListRsponseObject(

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
){
    /**
     * trackCourseList reuses the TrackCourse model from the landing-detail response, so any change
     * to that class also changes how this list is parsed.
     */
    data class Data(

        @SerializedName("course")
        var course: String?,
        @SerializedName("courseCode")
        var courseCode: String?,
        @SerializedName("going")
        var going: String?,
        @SerializedName("instantNews")
        var instantNews: String?,
        @SerializedName("meetingDate")
        var meetingDate: String?,
        @SerializedName("meetingNo")
        var meetingNo: Int?,
        @SerializedName("raceList")
        var raceList: List<Race>?,
        @SerializedName("seasonCode")
        var seasonCode: String?,
        @SerializedName("track")
        var track: String?,
        @SerializedName("trackCode")
        var trackCode: String?,
        @SerializedName("venue")
        var venue: String?,
        @SerializedName("venueCode")
        var venueCode: String?,
        @SerializedName("venueImgUrl")
        var venueImgUrl: String?,
        @SerializedName("trackCourseList")
        var trackCourseList: List<LandingDetailResponseObject.Data.LatestMeeting.TrackCourse>?

    ){
        @Suppress("EnumEntryName")
        data class Race(
            @SerializedName("class")
            var classX: String?,
            @SerializedName("courseCode")
            var courseCode: String?,
            @SerializedName("distance")
            var distance: Int?,
            @SerializedName("firstFour")
            var firstFour: List<FirstFour>?,
            @SerializedName("fixtureDate")
            var fixtureDate: String?,
            @SerializedName("raceAt")
            var raceAt: String?,
            @SerializedName("raceNo")
            var raceNo: Int?,
            @SerializedName("status")
            var status: Status?,
            @SerializedName("trackCode")
            var trackCode: String?,
            @SerializedName("trackCourse")
            var trackCourse: String?,
            @SerializedName("raceName")
            var raceName: String?,
            @SerializedName("venue")
            var venue: String?,
            @SerializedName("venueCode")
            var venueCode: String?,
            @Expose(serialize = false, deserialize = false)
            var firstFourtheShowString: String?,
            @Expose(serialize = false, deserialize = false)
            var firstFourclickableSpanList: ArrayList<ClickableSpan>?,
            @Expose(serialize = false, deserialize = false)
            var firstFourMameList: List<String>,
            @Expose(serialize = false, deserialize = false)
            var firstFourSpannableString: SpannableString,
            @SerializedName("haveGameTripleTrio")
            var haveGameTripleTrio: Boolean?
        ) {
            // One of a race's first four placed runners, as sent by the server.
            data class FirstFour(
                @SerializedName("horseBrandNo")
                var horseBrandNo: String?,
                @SerializedName("horseName")
                var horseName: String?,
                @SerializedName("runnerNo")
                var runnerNo: Int?
            )

            // Gson matches each entry by name against the JSON string, so renaming an entry breaks
            // parsing of that status, and an unrecognised value gives a null status.
            enum class Status {
                /**
                 * Lowercase so the entry equals its JSON value.
                 */
                declared,
                named,
                closed,
                result,
                ran,
                scratched,
                scratchedReserved
            }
        }

    }

}
