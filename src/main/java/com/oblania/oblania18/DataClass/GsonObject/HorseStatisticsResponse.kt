/*
 * Holds a horse statistics reply that Gson fills from the JSON keys named in @SerializedName, and
 * lets it be passed between Android components as a Parcelable. The top-level response wraps a
 * Data record, which in turn holds four nested count blocks and a list of PlacingJockey entries.
 * Each type's writeToParcel writes its fields in constructor order, and its CREATOR reads them
 * back in exactly that order. A nested object is written by its parent calling its writeToParcel
 * and read back through its own CREATOR. Nullable numbers, booleans, objects and list elements are
 * each preceded by an int flag, 1 for present and 0 for null, while strings go straight through
 * writeString, so any change to a field's order, type or nullability must be made on the write and
 * read side together.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these nullable properties from the JSON keys, so a key missing from the reply leaves
 * its property null; the lint annotation silences the ParcelCreator check even though CREATOR
 * exists in the companion object below.
 */
@SuppressLint("ParcelCreator")
data class HorseStatisticsResponse(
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
    var status: String?,
) : Parcelable {
    /**
     * Returns 0 because no field is a file descriptor or other special object that Parcel needs
     * flagged.
     */
    override fun describeContents(): Int {
       return 0
    }

    /**
     * A Parcel carries no field names, only a sequence of values, so createFromParcel below must
     * read in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentDatetime)
        // The flag tells the reader whether to call Data.CREATOR; when data is null only the 0 is
        // written and nothing of Data follows it.
        if (data != null) {
            parcel.writeInt(1)
            data?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Copying into a local lets the compiler smart-cast the mutable property to Int; errorCode
        // 500 writes 1 then 500, while null writes only 0.
        var errorCodeValue = errorCode
        if (errorCodeValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(errorCodeValue)
        } else {
            parcel.writeInt(0)
        }
        // writeString accepts null and readString returns it, so string fields need no separate
        // presence flag.
        parcel.writeString(errorMsg)
        parcel.writeString(processTime)
        parcel.writeString(status)
    }
    /**
     * Holds the record's flags, names, image links, the latest win's numbers, ranges, four count
     * blocks and the per-jockey list, each written after its presence flag where nullable.
     */
    @SuppressLint("ParcelCreator")
    data class Data(
        @SerializedName("isBookmarked")
        var isBookmarked: Boolean?,
        @SerializedName("classRaceStat")
        var classRaceStat: ClassRaceStat?,
        @SerializedName("dayRaceStat")
        var dayRaceStat: DayRaceStat?,
        @SerializedName("horseBrandNo")
        var horseBrandNo: String?,
        @SerializedName("horseName")
        var horseName: String?,
        @SerializedName("latestWon")
        var latestWon: String?,
        @SerializedName("latestWonMeetingNo")
        var latestWonMeetingNo: Int?,
        @SerializedName("latestWonRaceNo")
        var latestWonRaceNo: Int?,
        @SerializedName("latestWonRunnerNo")
        var latestWonRunnerNo: Int?,
        @SerializedName("latestWonSeasonCode")
        var latestWonSeasonCode: String?,
        @SerializedName("nightRaceStat")
        var nightRaceStat: NightRaceStat?,
        @SerializedName("placingJockeyList")
        var placingJockeyList: List<PlacingJockey?>?,
        @SerializedName("profileImgUrl")
        var profileImgUrl: String?,
        @SerializedName("racingColorImgUrl")
        var racingColorImgUrl: String?,
        @SerializedName("ratingRange")
        var ratingRange: String?,
        @SerializedName("trumpStat")
        var trumpStat: TrumpStat?,
        @SerializedName("weightRange")
        var weightRange: String?,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same flag-then-value scheme as the outer class; Data.CREATOR.createFromParcel
         * depends on this exact sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The Boolean takes two ints, a presence flag and then 1 or 0, so true writes 1,1,
            // false writes 1,0 and null writes just 0.
            var isBookmarkedValue = isBookmarked
            if (isBookmarkedValue != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (isBookmarkedValue) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            // Each nested block writes its fields inline right after its flag, so its length in
            // the parcel varies with how many of its values are null.
            if (classRaceStat != null) {
                parcel.writeInt(1)
                classRaceStat?.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            if (dayRaceStat != null) {
                parcel.writeInt(1)
                dayRaceStat?.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            // These three strings must match the three readString calls that follow DayRaceStat on
            // the read side.
            parcel.writeString(horseBrandNo)
            parcel.writeString(horseName)
            parcel.writeString(latestWon)
            // Each of the three latest-win numbers is a flag-value pair; meeting null, race 5 and
            // runner 2 write 0, 1, 5, 1, 2.
            var latestWonMeetingNoValue = latestWonMeetingNo
            if (latestWonMeetingNoValue != null) {
                parcel.writeInt(1)
                parcel.writeInt(latestWonMeetingNoValue)
            } else {
                parcel.writeInt(0)
            }
            var latestWonRaceNoValue = latestWonRaceNo
            if (latestWonRaceNoValue != null) {
                parcel.writeInt(1)
                parcel.writeInt(latestWonRaceNoValue)
            } else {
                parcel.writeInt(0)
            }
            var latestWonRunnerNoValue = latestWonRunnerNo
            if (latestWonRunnerNoValue != null) {
                parcel.writeInt(1)
                parcel.writeInt(latestWonRunnerNoValue)
            } else {
                parcel.writeInt(0)
            }
            // Read back by the readString just before the nightRaceStat flag.
            parcel.writeString(latestWonSeasonCode)
            if (nightRaceStat != null) {
                parcel.writeInt(1)
                nightRaceStat?.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            // The list goes out as a flag, the element count, then each element's own flag and
            // fields; a null list writes only 0, and an empty list writes 1 then 0.
            if (placingJockeyList != null) {
                parcel.writeInt(1)
                parcel.writeInt(placingJockeyList!!.size)
                // A null entry is kept as a 0 flag rather than dropped, so two entries with the
                // second null write 1, 2, 1, the first entry's fields, 0, and read back with the
                // same size and positions.
                for (jockey: PlacingJockey? in placingJockeyList!!) {
                    if (jockey != null) {
                        parcel.writeInt(1)
                        jockey.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
            // These three strings sit between the jockey list and trumpStat, mirroring the
            // reader's three readString calls there.
            parcel.writeString(profileImgUrl)
            parcel.writeString(racingColorImgUrl)
            parcel.writeString(ratingRange)
            if (trumpStat != null) {
                parcel.writeInt(1)
                trumpStat?.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            // The last value written; the reader's final readString consumes it.
            parcel.writeString(weightRange)
        }
        /**
         * Holds a name string and four nullable counts; because it starts with a string, its
         * parcel layout differs from the other three count classes.
         */
        @SuppressLint("ParcelCreator")
        data class ClassRaceStat(
            @SerializedName("name")
            var name: String?,
            @SerializedName("p2")
            var p2: Int?,
            @SerializedName("p3")
            var p3: Int?,
            @SerializedName("total")
            var total: Int?,
            @SerializedName("win")
            var win: Int?,
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * With name "A", p2 3, p3 null, total 10 and win 1 the parcel receives "A", 1, 3, 0,
             * 1, 10, 1, 1.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                var p2Value = p2
                if (p2Value != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2Value)
                } else {
                    parcel.writeInt(0)
                }
                var p3Value = p3
                if (p3Value != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3Value)
                } else {
                    parcel.writeInt(0)
                }
                var totalValue = total
                if (totalValue != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(totalValue)
                } else {
                    parcel.writeInt(0)
                }
                var winValue = win
                if (winValue != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(winValue)
                } else {
                    parcel.writeInt(0)
                }
            }

            companion object {
                @JvmField val CREATOR = object : Parcelable.Creator<ClassRaceStat> {
                    override fun createFromParcel(parcel: Parcel): ClassRaceStat {
                        // Kotlin evaluates arguments left to right, so each flag is read
                        // immediately before the value it guards; a 0 flag yields null and
                        // consumes no further int.
                        return ClassRaceStat(parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null)
                    }

                    // Returns an array of the requested size holding only nulls, as the
                    // Parcelable.Creator contract expects.
                    override fun newArray(size: Int): Array<ClassRaceStat?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
        /**
         * Written only as an element of placingJockeyList, after that element's flag, and read
         * only through the list loop in Data.CREATOR.
         */
        @SuppressLint("ParcelCreator")
        data class PlacingJockey(
            @SerializedName("hkjcJockeyId")
            var hkjcJockeyId: String?,
            @SerializedName("jockeyName")
            var jockeyName: String?,
            @SerializedName("placeCount")
            var placeCount: Int?,
            @SerializedName("runCount")
            var runCount: Int?,
        ) : Parcelable {
            override fun describeContents(): Int {
               return 0
            }

            /**
             * Two strings, then placeCount and runCount as flag-value pairs, in the order the
             * CREATOR reads them.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(hkjcJockeyId)
                parcel.writeString(jockeyName)
                var placeCountValue = placeCount
                if (placeCountValue != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(placeCountValue)
                } else {
                    parcel.writeInt(0)
                }
                var runCountValue = runCount
                if (runCountValue != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(runCountValue)
                } else {
                    parcel.writeInt(0)
                }
            }

            companion object {
                @JvmField val CREATOR = object : Parcelable.Creator<PlacingJockey> {
                    override fun createFromParcel(parcel: Parcel): PlacingJockey {
                        // For placeCount 2 and runCount null the reader sees two strings, then 1,
                        // 2, then 0, giving a PlacingJockey with runCount null.
                        return PlacingJockey(parcel.readString(), parcel.readString(),
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null)
                    }

                    override fun newArray(size: Int): Array<PlacingJockey?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
        /**
         * TrumpStat, NightRaceStat and DayRaceStat share the same four nullable counts and parcel
         * layout, but each is read only by its own CREATOR at its own position in Data.
         */
        @SuppressLint("ParcelCreator")
        data class TrumpStat(
            @SerializedName("p2")
            var p2: Int?,
            @SerializedName("p3")
            var p3: Int?,
            @SerializedName("total")
            var total: Int?,
            @SerializedName("win")
            var win: Int?,
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Four flags plus one value per non-null count, so this block takes four to eight
             * ints.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                var p2Value = p2
                if (p2Value != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2Value)
                } else {
                    parcel.writeInt(0)
                }
                var p3Value = p3
                if (p3Value != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3Value)
                } else {
                    parcel.writeInt(0)
                }
                var totalValue = total
                if (totalValue != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(totalValue)
                } else {
                    parcel.writeInt(0)
                }
                var winValue = win
                if (winValue != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(winValue)
                } else {
                    parcel.writeInt(0)
                }
            }

            companion object {
                @JvmField val CREATOR = object : Parcelable.Creator<TrumpStat> {
                    override fun createFromParcel(parcel: Parcel): TrumpStat {
                        // The flag checks run in argument order p2, p3, total, win, matching the
                        // write order above.
                        return TrumpStat(if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null)
                    }

                    override fun newArray(size: Int): Array<TrumpStat?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
        /**
         * Same layout as TrumpStat; its block appears in the Data parcel right after
         * latestWonSeasonCode.
         */
        @SuppressLint("ParcelCreator")
        data class NightRaceStat(
            @SerializedName("p2")
            var p2: Int?,
            @SerializedName("p3")
            var p3: Int?,
            @SerializedName("total")
            var total: Int?,
            @SerializedName("win")
            var win: Int?,
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes four to eight ints, depending on how many counts are null.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                var p2Value = p2
                if (p2Value != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2Value)
                } else {
                    parcel.writeInt(0)
                }
                var p3Value = p3
                if (p3Value != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3Value)
                } else {
                    parcel.writeInt(0)
                }
                var totalValue = total
                if (totalValue != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(totalValue)
                } else {
                    parcel.writeInt(0)
                }
                var winValue = win
                if (winValue != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(winValue)
                } else {
                    parcel.writeInt(0)
                }
            }

            companion object {
                @JvmField val CREATOR = object : Parcelable.Creator<NightRaceStat> {
                    override fun createFromParcel(parcel: Parcel): NightRaceStat {
                        // A 0 flag maps that count to null without consuming a value int, so the
                        // next flag is read at once.
                        return NightRaceStat(if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null)
                    }

                    override fun newArray(size: Int): Array<NightRaceStat?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
        /**
         * Same four-count layout; its block follows classRaceStat in the Data parcel.
         */
        @SuppressLint("ParcelCreator")
        data class DayRaceStat(
            @SerializedName("p2")
            var p2: Int?,
            @SerializedName("p3")
            var p3: Int?,
            @SerializedName("total")
            var total: Int?,
            @SerializedName("win")
            var win: Int?,
        ) : Parcelable {
            override fun describeContents(): Int {
               return 0
            }

            /**
             * Four flag-value pairs in the order p2, p3, total, win.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                var p2Value = p2
                if (p2Value != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2Value)
                } else {
                    parcel.writeInt(0)
                }
                var p3Value = p3
                if (p3Value != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3Value)
                } else {
                    parcel.writeInt(0)
                }
                var totalValue = total
                if (totalValue != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(totalValue)
                } else {
                    parcel.writeInt(0)
                }
                var winValue = win
                if (winValue != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(winValue)
                } else {
                    parcel.writeInt(0)
                }
            }

            companion object {
                @JvmField val CREATOR = object : Parcelable.Creator<DayRaceStat> {
                    override fun createFromParcel(parcel: Parcel): DayRaceStat {
                        // Mirrors the write order; swapping any two reads here would shift every
                        // later value in Data.
                        return DayRaceStat(if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null)
                    }

                    override fun newArray(size: Int): Array<DayRaceStat?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
        /**
         * Called by the outer CREATOR only after Data's presence flag reads 1.
         */
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Data>{
                override fun createFromParcel(parcel: Parcel): Data {
                    // Reads in write order: bookmark flag and value, classRaceStat, dayRaceStat,
                    // three strings, three guarded ints, the season string, nightRaceStat, the
                    // jockey list, three strings, trumpStat, weightRange; for the Boolean, a flag
                    // of 1 followed by 0 gives false.
                    return Data(if (parcel.readInt() != 0) parcel.readInt() != 0 else null, if (parcel.readInt() != 0) ClassRaceStat.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) DayRaceStat.CREATOR.createFromParcel(
                        parcel
                    ) else null, parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null, parcel.readString(), if (parcel.readInt() != 0) NightRaceStat.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) run {
                            var count: Int = 0
                            // This is the element count written after the list's flag; the run
                            // block turns the following ints into the list argument.
                            count = parcel.readInt()
                            // Presized to count so adding the elements does not grow the backing
                            // array.
                            var list: MutableList<PlacingJockey?> =  ArrayList<PlacingJockey?>(count)
                            // Counts down to zero, reading one element per pass; a count of 0
                            // yields an empty list rather than null.
                            while (count != 0) {
                                // Each element's own flag chooses between reading a PlacingJockey
                                // and inserting null, so nulls keep their position.
                                list.add(if (parcel.readInt() != 0) PlacingJockey.CREATOR.createFromParcel(parcel) else null)
                                count -= 1
                            }
                            // As the last expression of run, this list becomes the
                            // placingJockeyList argument.
                            list
                            } else null, parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) TrumpStat.CREATOR.createFromParcel(parcel) else null,
                                parcel.readString())
                        }


                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * The entry point when a HorseStatisticsResponse is read back from a Parcel.
     */
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<HorseStatisticsResponse>{
            override fun createFromParcel(parcel: Parcel): HorseStatisticsResponse {
                // Reads currentDatetime, then Data's flag and whole block, then errorCode's flag
                // and value, then the three strings; any extra or missing read inside Data would
                // misalign these trailing fields.
                return HorseStatisticsResponse(parcel.readString(), if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) parcel.readInt() else null, parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<HorseStatisticsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
