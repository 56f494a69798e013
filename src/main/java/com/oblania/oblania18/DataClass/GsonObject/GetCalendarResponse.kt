/*
 * Models a calendar reply for Gson: an envelope with status, error and timing fields wraps a Data
 * object, whose seasons each carry a list of meetings. Every property is nullable, so a key absent
 * from the JSON leaves null. Meeting alone is Parcelable, and it carries only a marker.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetCalendarResponse(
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
            @SerializedName("seasonList")
            var seasonList: List<Season>?
    ) {
        class Season {
            @SerializedName("seasonCode")
            var seasonCode: String? = null
            @Expose
            var seasonTotalMeeting: Int? = null
            @Expose
            var stNight: Int? = null
            @Expose
            var stDay: Int? = null
            @Expose
            var hvDay: Int? = null
            @Expose
            var hvNight: Int? = null
            @SerializedName("meetingList")
            var meetingList: List<Meeting>? = null

            /**
             * Meeting repeats the season-level counters, and Gson fills them only if the JSON puts
             * those keys inside each meeting object.
             */
            class Meeting: Parcelable {
                @SerializedName("meetingType")
                var meetingType: String? = null
                @Expose
                var seasonCode: String? = null
                @SerializedName("meetingDate")
                var meetingDate: String? = null
                @SerializedName("meetingNo")
                var meetingNo: Int? = null
                @Expose
                var season: String? = null
                @Expose
                var seasonTotalMeeting: Int? = null
                @Expose
                var stNight: Int? = null
                @Expose
                var stDay: Int? = null
                @Expose
                var hvDay: Int? = null
                @Expose
                var hvNight: Int? = null
                @SerializedName("venueCode")
                var venueCode: String? = null

                // Only a presence marker is parcelled; the fields are not written.
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                override fun describeContents(): Int {
                    return 0
                }

                class Creator : Parcelable.Creator<Meeting?> {
                    /**
                     * Reads back the marker that writeToParcel wrote: 1 gives a new Meeting whose
                     * every field is null, and 0 gives null.
                     */
                    override fun createFromParcel(source: Parcel): Meeting? {
                        return if (source.readInt() == 0) null else Meeting()
                    }

                    override fun newArray(size: Int): Array<Meeting?> {
                        return arrayOfNulls(size)
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Meeting?> = Meeting.Creator()
                }
            }
        }
    }
}
