/*
 * Carries a season's meeting list, four per-type integer counts, the season string and a total,
 * and makes them Parcelable so they can travel in a Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: list size, each meeting, the four
 * counts, season, then total. A change to one side needs the same change to the other.
 */
package com.oblania.oblania18.DataClass

import android.os.Parcel
import android.os.Parcelable

import com.oblania.oblania18.DataClass.GsonObject.GetCalendarResponse

data class MeetingInfHolder(val meetingList : List<GetCalendarResponse.Data.Season.Meeting>, val stDay: Int, val stNight: Int, val hvDay: Int, val hvNight: Int, val season : String, val seasonTotalMeeting : Int) : Parcelable {
    /**
     * Reads the count first, then rebuilds that many meetings through the meeting type's CREATOR
     * before it reads the remaining fields.
     */
    constructor(parcel: Parcel) : this(
            mutableListOf<GetCalendarResponse.Data.Season.Meeting>().apply { repeat(parcel.readInt()) { this.add(GetCalendarResponse.Data.Season.Meeting.CREATOR.createFromParcel(parcel) as GetCalendarResponse.Data.Season.Meeting) } },
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.meetingList.size)
        meetingList.forEach {
            it.writeToParcel(parcel,0)
        }
        parcel.writeInt(this.stDay)
        parcel.writeInt(this.stNight)
        parcel.writeInt(this.hvDay)
        parcel.writeInt(this.hvNight)
        parcel.writeString(this.season)
        parcel.writeInt(this.seasonTotalMeeting)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeetingInfHolder> {
        override fun createFromParcel(parcel: Parcel): MeetingInfHolder {
            return MeetingInfHolder(parcel)
        }

        override fun newArray(size: Int): Array<MeetingInfHolder?> {
            return arrayOfNulls(size)
        }
    }
}
