/*
 * Models a JSON reply that Gson fills by the @SerializedName keys: status and error fields around
 * a Data payload holding one jockey's races, each with its runners. Only Data and its nested Race
 * and Runner implement Parcelable, so only the payload can be written to an Android Parcel. Each
 * level writes its fields in a fixed order and its Parcel constructor reads them back in exactly
 * that order. A Data parcel nests all three levels, because list entries are handed to the nested
 * writeToParcel and CREATOR.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must null-check each one, including errorCode and data,
 * before use.
 */
data class JockeyLatestRaceResponse(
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
        @SerializedName("hkjcJockeyId")
        var hkjcJockeyId: String?,
        @SerializedName("jockeyName")
        var jockeyName: String?,
        @SerializedName("profileImgUrl")
        var profileImgUrl: String?,
        @SerializedName("raceList")
        var raceList: List<Race?>?
    ) : Parcelable {
        /**
         * Builds a Data with all four fields null, giving an instance that needs no JSON or
         * Parcel.
         */
        constructor() : this(null, null, null, null)

        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                // After the list flag come the size and then one flag per element. For example,
                // [raceA, null] is stored as 1, 2, 1, raceA's fields, 0 and reads back as a
                // two-element list whose second entry is null.
                val size = parcel.readInt()
                val list = ArrayList<Race?>(size)
                repeat(size) {
                    // Race.CREATOR is called directly because each race was written inline by its
                    // own writeToParcel, not as a class-tagged Parcelable.
                    list.add(if (parcel.readInt() != 0) Race.CREATOR.createFromParcel(parcel) else null)
                }
                list
            } else {
                null
            }) {
        }

        /**
         * The order here must stay in step with the Parcel constructor: three strings, then the
         * race list block. Moving a field on only one side shifts every later read onto the wrong
         * value.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(hkjcJockeyId)
            parcel.writeString(jockeyName)
            parcel.writeString(profileImgUrl)
            // A local copy of the var property lets the null check smart-cast it for the size and
            // loop below.
            val raceList = this.raceList
            if (raceList != null) {
                parcel.writeInt(1)
                parcel.writeInt(raceList.size)
                for (race in raceList) {
                    if (race != null) {
                        parcel.writeInt(1)
                        // Writes the race's fields straight into this parcel. The reader therefore
                        // calls Race.CREATOR without looking up a class name.
                        race.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * 0 means no file descriptors are among the written contents.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The JSON key "class" maps to classX because class is a Kotlin keyword.
         */
        data class Race(
            @SerializedName("class")
            var classX: String?,
            @SerializedName("course")
            var course: String?,
            @SerializedName("courseCode")
            var courseCode: String?,
            @SerializedName("distance")
            var distance: Int?,
            @SerializedName("meetingNo")
            var meetingNo: Int?,
            @SerializedName("raceNo")
            var raceNo: Int?,
            @SerializedName("runnerList")
            var runnerList: List<Runner?>?,
            @SerializedName("seasonCode")
            var seasonCode: String?,
            @SerializedName("track")
            var track: String?,
            @SerializedName("trackCode")
            var trackCode: String?,
            @SerializedName("venue")
            var venue: String?,
            @SerializedName("venueCode")
            var venueCode: String?
        ) : Parcelable {
            /**
             * The read order is three strings, three flagged Ints (distance, meetingNo, raceNo),
             * the flagged runner list, then five strings. This must match writeToParcel exactly.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<Runner?>(size)
                    repeat(size) {
                        list.add(if (parcel.readInt() != 0) Runner.CREATOR.createFromParcel(parcel) else null)
                    }
                    list
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(classX)
                parcel.writeString(course)
                parcel.writeString(courseCode)
                // For example, distance 1200 is written as 1 then 1200, while a null distance is a
                // single 0, so the reader consumes one Int or two.
                val distance = this.distance
                if (distance != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(distance)
                } else {
                    parcel.writeInt(0)
                }
                val meetingNo = this.meetingNo
                if (meetingNo != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(meetingNo)
                } else {
                    parcel.writeInt(0)
                }
                val raceNo = this.raceNo
                if (raceNo != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(raceNo)
                } else {
                    parcel.writeInt(0)
                }
                // Uses the same scheme as Data's race list: a list flag and size, then a 1 with
                // the runner's fields or a 0 for each element.
                val runnerList = this.runnerList
                if (runnerList != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(runnerList.size)
                    for (runner in runnerList) {
                        if (runner != null) {
                            parcel.writeInt(1)
                            // Each runner is written inline and read back through Runner.CREATOR
                            // in Race's constructor.
                            runner.writeToParcel(parcel, 0)
                        } else {
                            parcel.writeInt(0)
                        }
                    }
                } else {
                    parcel.writeInt(0)
                }
                // These five strings come after the runner list, so any change to how the list is
                // written also moves where they are read from.
                parcel.writeString(seasonCode)
                parcel.writeString(track)
                parcel.writeString(trackCode)
                parcel.writeString(venue)
                parcel.writeString(venueCode)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Runner has no lists, and runnerNo is its only flagged field; everything else is a
             * plain string.
             */
            data class Runner(
                @SerializedName("hkjcTrainerId")
                var hkjcTrainerId: String?,
                @SerializedName("hkjcJockeyId")
                var hkjcJockeyId: String?,
                @SerializedName("horseBrandNo")
                var horseBrandNo: String?,
                @SerializedName("horseName")
                var horseName: String?,
                @SerializedName("runnerNo")
                var runnerNo: Int?,
                @SerializedName("status")
                var status: String?,
                @SerializedName("trainerName")
                var trainerName: String?,
                @SerializedName("jockeyName")
                var jockeyName: String?
            ) : Parcelable {
                /**
                 * The reader takes four strings, the flagged runnerNo, then three strings,
                 * mirroring writeToParcel.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(hkjcTrainerId)
                    parcel.writeString(hkjcJockeyId)
                    parcel.writeString(horseBrandNo)
                    parcel.writeString(horseName)
                    // When runnerNo is null only a 0 is written, so the reader skips the value
                    // read and goes straight to the status string.
                    val runnerNo = this.runnerNo
                    if (runnerNo != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(runnerNo)
                    } else {
                        parcel.writeInt(0)
                    }
                    parcel.writeString(status)
                    parcel.writeString(trainerName)
                    parcel.writeString(jockeyName)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * The companion is named CREATOR so Android finds it as the Parcelable creator.
                 * Race's Parcel constructor also calls it for each present runner.
                 */
                companion object CREATOR : Parcelable.Creator<Runner> {
                    override fun createFromParcel(parcel: Parcel): Runner {
                        return Runner(parcel)
                    }

                    override fun newArray(size: Int): Array<Runner?> {
                        // Returns an array of the requested size filled with nulls, for Android to
                        // fill.
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Race's Parcel constructor is reached through this creator when Data reads each
             * non-null race entry.
             */
            companion object CREATOR : Parcelable.Creator<Race> {
                override fun createFromParcel(parcel: Parcel): Race {
                    return Race(parcel)
                }

                override fun newArray(size: Int): Array<Race?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * This is the entry point for rebuilding a Data from a Parcel. It runs the Parcel
         * constructor, which recursively rebuilds the races and runners.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
