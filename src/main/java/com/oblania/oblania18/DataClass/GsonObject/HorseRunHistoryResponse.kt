/*
 * Models a Gson-parsed response about one horse and its past races, and lets it travel through
 * Android Parcels. The three nested types form a chain: the response wraps a Data, and Data holds
 * a list of RaceHistory entries. Each type's Parcel constructor must read fields in exactly the
 * order its writeToParcel writes them. Strings go straight through writeString and readString,
 * which carry null themselves. Nullable ints, booleans, nested objects and the list are each
 * preceded by a 1/0 presence flag, so any field change must be made in both the writer and the
 * reading constructor.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields from the JSON keys named in SerializedName, and every field is nullable.
 */
data class HorseRunHistoryResponse(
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
) : Parcelable {
    // Nullable non-string values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them: currentDatetime, data,
     * errorCode, errorMsg, processTime, status. For example, errorCode 0 writes the ints 1 then 0,
     * while a null errorCode writes the single int 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentDatetime)
        // The var is copied to a local so the null check smart-casts; the property itself could
        // change between the check and the use.
        val responseData = `data`
        if (responseData != null) {
            parcel.writeInt(1)
            // Data's fields are written inline with no class name, so the reader must call
            // Data.CREATOR directly rather than a generic readParcelable.
            responseData.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val code = errorCode
        if (code != null) {
            parcel.writeInt(1)
            parcel.writeInt(code)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(errorMsg)
        parcel.writeString(processTime)
        parcel.writeString(status)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances; newArray only sizes an array of nulls
     * for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<HorseRunHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): HorseRunHistoryResponse {
            return HorseRunHistoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<HorseRunHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Holds the horse's identity and images together with its list of past races.
     */
    data class Data(
        @SerializedName("isBookmarked")
        var isBookmarked: Boolean?,
        @SerializedName("horseBrandNo")
        var horseBrandNo: String?,
        @SerializedName("horseName")
        var horseName: String?,
        @SerializedName("profileImgUrl")
        var profileImgUrl: String?,
        @SerializedName("raceHistoryList")
        var raceHistoryList: List<RaceHistory?>?,
        @SerializedName("racingColorImgUrl")
        var racingColorImgUrl: String?
    ) : Parcelable {
        /**
         * The Boolean takes two ints, a presence flag and then 1 or 0. True reads as 1,1, false as
         * 1,0 and null as a lone 0.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                // The list layout is a presence flag, a size, and then each element with its own
                // flag. For example, [a, null] arrives as 1, 2, 1, a's fields, 0.
                val size = parcel.readInt()
                // The capacity is preallocated from the size that was read. Null elements are kept
                // in place, so positions survive the round trip.
                val list = ArrayList<RaceHistory?>(size)
                for (index in 0 until size) {
                    list.add(if (parcel.readInt() != 0) RaceHistory.CREATOR.createFromParcel(parcel) else null)
                }
                list
            } else {
                null
            },
            parcel.readString()
        ) {
        }

        /**
         * Mirrors the constructor: the bookmark flag and value, three strings, the flagged list,
         * then racingColorImgUrl last.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val bookmarked = isBookmarked
            if (bookmarked != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (bookmarked) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(horseBrandNo)
            parcel.writeString(horseName)
            parcel.writeString(profileImgUrl)
            // Copying to a local gives a stable reference for the smart cast and the loop, since
            // raceHistoryList is a mutable var.
            val list = raceHistoryList
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                for (raceHistory in list) {
                    if (raceHistory != null) {
                        parcel.writeInt(1)
                        raceHistory.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(racingColorImgUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Holds one past race. The JSON key "class" maps to classX because class is a Kotlin
         * keyword.
         */
        data class RaceHistory(
            @SerializedName("class")
            var classX: String?,
            @SerializedName("courseCode")
            var courseCode: String?,
            @SerializedName("distance")
            var distance: Int?,
            @SerializedName("hkjcJockeyId")
            var hkjcJockeyId: String?,
            @SerializedName("hkjcTrainerId")
            var hkjcTrainerId: String?,
            @SerializedName("jockeyName")
            var jockeyName: String?,
            @SerializedName("meetingDate")
            var meetingDate: String?,
            @SerializedName("meetingNo")
            var meetingNo: Int?,
            @SerializedName("position")
            var position: String?,
            @SerializedName("raceNo")
            var raceNo: Int?,
            @SerializedName("replayUrl")
            var replayUrl: String?,
            @SerializedName("runTime")
            var runTime: String?,
            @SerializedName("runnerNo")
            var runnerNo: Int?,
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
            var venueCode: String?
        ) : Parcelable {
            /**
             * Only distance, meetingNo, raceNo and runnerNo use a flag-then-value read. Their
             * positions here must match where writeToParcel calls writeNullableInt.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            /**
             * Each writeNullableInt call sits at the same position as its flagged read in the
             * constructor.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(classX)
                parcel.writeString(courseCode)
                writeNullableInt(parcel, distance)
                parcel.writeString(hkjcJockeyId)
                parcel.writeString(hkjcTrainerId)
                parcel.writeString(jockeyName)
                parcel.writeString(meetingDate)
                writeNullableInt(parcel, meetingNo)
                parcel.writeString(position)
                writeNullableInt(parcel, raceNo)
                parcel.writeString(replayUrl)
                parcel.writeString(runTime)
                writeNullableInt(parcel, runnerNo)
                parcel.writeString(seasonCode)
                parcel.writeString(trackCode)
                parcel.writeString(trackCourse)
                parcel.writeString(trainerName)
                parcel.writeString(venue)
                parcel.writeString(venueCode)
            }

            /**
             * Writes 1 and then the value when it is present, or a lone 0 when it is null. For
             * example, raceNo 7 writes 1,7.
             */
            private fun writeNullableInt(parcel: Parcel, value: Int?) {
                if (value != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(value)
                } else {
                    parcel.writeInt(0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Data's Parcel constructor calls this CREATOR directly for each non-null list
             * element.
             */
            companion object CREATOR : Parcelable.Creator<RaceHistory> {
                override fun createFromParcel(parcel: Parcel): RaceHistory {
                    return RaceHistory(parcel)
                }

                override fun newArray(size: Int): Array<RaceHistory?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
