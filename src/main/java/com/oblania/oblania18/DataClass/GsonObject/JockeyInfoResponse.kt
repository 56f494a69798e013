/*
 * Maps a JSON reply onto Kotlin objects by the keys in SerializedName and lets the jockey payload
 * travel through an Android Parcel. JockeyInfoResponse holds the reply envelope and a nullable
 * Data. Only Data and its four stat classes implement Parcelable, so the envelope fields are not
 * carried when Data is parcelled. Each writeToParcel emits fields in constructor order, and the
 * matching Parcel constructor reads them back in that same order, so the two must always be edited
 * together. The stat objects are written inline in Data's stream by their own writeToParcel and
 * read back through each class's CREATOR.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key that is absent or null in the JSON leaves the property
 * null. The SerializedName values fix the JSON keys, so renaming a Kotlin property does not change
 * which key is read.
 */
data class JockeyInfoResponse(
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
    /**
     * This is the part of the reply that can cross a Parcel. Its fourteen properties are written
     * and read in exactly the declared order. Adding a property therefore means changing the
     * primary constructor, the no-argument constructor, the Parcel constructor and writeToParcel
     * at the same position.
     */
    data class Data(
        @SerializedName("age")
        var age: Int?,
        @SerializedName("background")
        var background: String?,
        @SerializedName("country")
        var country: String?,
        @SerializedName("downgradeStat")
        var downgradeStat: DowngradeStat?,
        @SerializedName("favStat")
        var favStat: FavStat?,
        @SerializedName("hkjcJockeyId")
        var hkjcJockeyId: String?,
        @SerializedName("jockeyName")
        var jockeyName: String?,
        @SerializedName("overweightStat")
        var overweightStat: OverweightStat?,
        @SerializedName("placeCount")
        var placeCount: Int?,
        @SerializedName("profileImgUrl")
        var profileImgUrl: String?,
        @SerializedName("raceCount")
        var raceCount: Int?,
        @SerializedName("totalStakes")
        var totalStakes: Float?,
        @SerializedName("trumpStat")
        var trumpStat: TrumpStat?,
        @SerializedName("upgradeStat")
        var upgradeStat: UpgradeStat?
    ):Parcelable{
        /**
         * Builds an instance with all fourteen fields null, and the number of nulls must match the
         * primary constructor's parameter list. Gson uses a no-argument constructor when one
         * exists and then assigns the parsed values over these nulls.
         */
        constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null, null)

        // Nullable values are preceded by a 1/0 presence flag
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) DowngradeStat.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) FavStat.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) OverweightStat.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readFloat() else null,
            if (parcel.readInt() != 0) TrumpStat.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) UpgradeStat.CREATOR.createFromParcel(parcel) else null
        )

        /**
         * Writes fields in the exact order the Parcel constructor reads them. For age = 30 the
         * stream gains 1 then 30; for age = null it gains only 0, and the reader then skips the
         * value read. Any mismatch in order or flag use shifts every later field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Copied to a local so the null check can smart-cast, because a mutable member
            // property cannot be smart-cast. The local also keeps the flag and the written value
            // based on one read.
            val age = this.age
            if (age != null) {
                parcel.writeInt(1)
                parcel.writeInt(age)
            } else {
                parcel.writeInt(0)
            }
            // Strings get no flag, because Parcel records a null string itself and readString
            // returns null for it. The reader calls readString with no flag read, so adding a flag
            // on one side only would misalign the stream.
            parcel.writeString(background)
            parcel.writeString(country)
            val downgradeStat = this.downgradeStat
            if (downgradeStat != null) {
                parcel.writeInt(1)
                // The nested object writes its flag/value pairs inline in this same parcel.
                // DowngradeStat's Parcel constructor consumes exactly those ints before Data goes
                // on to read favStat.
                downgradeStat.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            val favStat = this.favStat
            if (favStat != null) {
                parcel.writeInt(1)
                // Same inline layout as downgradeStat, placed fifth in the stream to match the
                // fifth constructor argument.
                favStat.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(hkjcJockeyId)
            parcel.writeString(jockeyName)
            // overweightStat comes after both name strings in the stream, matching its eighth
            // position in the reader.
            val overweightStat = this.overweightStat
            if (overweightStat != null) {
                parcel.writeInt(1)
                overweightStat.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            // For placeCount = 0 the stream is 1 then 0, so a real zero stays distinct from null,
            // which writes only 0.
            val placeCount = this.placeCount
            if (placeCount != null) {
                parcel.writeInt(1)
                parcel.writeInt(placeCount)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(profileImgUrl)
            val raceCount = this.raceCount
            if (raceCount != null) {
                parcel.writeInt(1)
                parcel.writeInt(raceCount)
            } else {
                parcel.writeInt(0)
            }
            // totalStakes is a Float, so its value is written with writeFloat and must be read
            // with readFloat. The flag before it is still an int.
            val totalStakes = this.totalStakes
            if (totalStakes != null) {
                parcel.writeInt(1)
                parcel.writeFloat(totalStakes)
            } else {
                parcel.writeInt(0)
            }
            // trumpStat must stay before upgradeStat, because the reader builds TrumpStat at the
            // thirteenth argument and UpgradeStat at the fourteenth.
            val trumpStat = this.trumpStat
            if (trumpStat != null) {
                parcel.writeInt(1)
                trumpStat.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            val upgradeStat = this.upgradeStat
            if (upgradeStat != null) {
                parcel.writeInt(1)
                upgradeStat.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Kotlin exposes a companion object named CREATOR as a static field of that name, which is
         * the field Android looks up to rebuild Parcelable objects.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            /**
             * Delegates to the Parcel constructor, which reads from the parcel's current position.
             * The parcel must therefore sit at the first flag of a Data written by writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            /**
             * Returns an array of the requested length with every slot null; a size of 0 gives an
             * empty array.
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Holds four nullable counts keyed p2, p3, total and win. Its parcel layout is identical
         * to FavStat, UpgradeStat, OverweightStat and TrumpStat: four flag ints, each followed by
         * a value int only when the flag is 1, so 4 to 8 ints in all.
         */
        data class DowngradeStat(
            @SerializedName("p2")
            var p2: Int?,
            @SerializedName("p3")
            var p3: Int?,
            @SerializedName("total")
            var total: Int?,
            @SerializedName("win")
            var win: Int?
        ):Parcelable{
            /**
             * Kotlin evaluates these arguments left to right, so each flag is read before its
             * value. The stream 0, 1, 4, 1, 10, 1, 2 yields p2 = null, p3 = 4, total = 10 and win
             * = 2, consuming seven ints.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            /**
             * Emits p2, p3, total and win in that order. With p2 = null, p3 = 4, total = 10 and
             * win = 2 it writes 0, 1, 4, 1, 10, 1, 2, exactly what the Parcel constructor above
             * consumes.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val p2 = this.p2
                if (p2 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2)
                } else {
                    parcel.writeInt(0)
                }
                val p3 = this.p3
                if (p3 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3)
                } else {
                    parcel.writeInt(0)
                }
                val total = this.total
                if (total != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(total)
                } else {
                    parcel.writeInt(0)
                }
                val win = this.win
                if (win != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(win)
                } else {
                    parcel.writeInt(0)
                }
            }

            /**
             * Returns 0 because only ints are written.
             */
            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<DowngradeStat> {
                /**
                 * Reads from the parcel's current position, which inside Data is just after the
                 * downgradeStat presence flag.
                 */
                override fun createFromParcel(parcel: Parcel): DowngradeStat {
                    return DowngradeStat(parcel)
                }

                override fun newArray(size: Int): Array<DowngradeStat?> {
                    return arrayOfNulls(size)
                }
            }
        }
        /**
         * Same four-count shape and parcel layout as DowngradeStat. It is a separate type so Data
         * can hold it as favStat.
         */
        data class FavStat(
            @SerializedName("p2")
            var p2: Int?,
            @SerializedName("p3")
            var p3: Int?,
            @SerializedName("total")
            var total: Int?,
            @SerializedName("win")
            var win: Int?
        ):Parcelable{
            /**
             * Reads four flag/value pairs in field order; a flag of 0 leaves that count null and
             * consumes no value int.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            /**
             * Writes p2, p3, total and win, each with a 1 flag and its value, or a lone 0 for
             * null. All four null gives 0, 0, 0, 0.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val p2 = this.p2
                if (p2 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2)
                } else {
                    parcel.writeInt(0)
                }
                val p3 = this.p3
                if (p3 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3)
                } else {
                    parcel.writeInt(0)
                }
                val total = this.total
                if (total != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(total)
                } else {
                    parcel.writeInt(0)
                }
                val win = this.win
                if (win != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(win)
                } else {
                    parcel.writeInt(0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<FavStat> {
                /**
                 * Used by Data's Parcel constructor at the fifth argument, after downgradeStat's
                 * ints have been consumed.
                 */
                override fun createFromParcel(parcel: Parcel): FavStat {
                    return FavStat(parcel)
                }

                override fun newArray(size: Int): Array<FavStat?> {
                    return arrayOfNulls(size)
                }
            }
        }
        /**
         * Same four-count shape and layout as the other stat classes, held by Data as upgradeStat,
         * the last field in Data's stream.
         */
        data class UpgradeStat(
            @SerializedName("p2")
            var p2: Int?,
            @SerializedName("p3")
            var p3: Int?,
            @SerializedName("total")
            var total: Int?,
            @SerializedName("win")
            var win: Int?
        ):Parcelable{
            /**
             * Flag-then-value reads in field order. All four present, for example 3, 5, 20 and 1,
             * consume eight ints: 1, 3, 1, 5, 1, 20, 1, 1.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            /**
             * Mirrors the constructor above, writing one flag per field and a value only for
             * non-null fields.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val p2 = this.p2
                if (p2 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2)
                } else {
                    parcel.writeInt(0)
                }
                val p3 = this.p3
                if (p3 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3)
                } else {
                    parcel.writeInt(0)
                }
                val total = this.total
                if (total != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(total)
                } else {
                    parcel.writeInt(0)
                }
                val win = this.win
                if (win != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(win)
                } else {
                    parcel.writeInt(0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<UpgradeStat> {
                /**
                 * Called last in Data's Parcel constructor, so any leftover or missing int from
                 * earlier fields shows up here first.
                 */
                override fun createFromParcel(parcel: Parcel): UpgradeStat {
                    return UpgradeStat(parcel)
                }

                override fun newArray(size: Int): Array<UpgradeStat?> {
                    return arrayOfNulls(size)
                }
            }
        }
        /**
         * Same four-count shape and layout as the other stat classes, held by Data as
         * overweightStat.
         */
        data class OverweightStat(
            @SerializedName("p2")
            var p2: Int?,
            @SerializedName("p3")
            var p3: Int?,
            @SerializedName("total")
            var total: Int?,
            @SerializedName("win")
            var win: Int?
        ):Parcelable{
            /**
             * Reads four flag/value pairs in p2, p3, total, win order; any change here needs the
             * same change in writeToParcel below.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            /**
             * Writes p2, p3, total and win with a 1 or 0 flag each, so the field order must match
             * the constructor above.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val p2 = this.p2
                if (p2 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2)
                } else {
                    parcel.writeInt(0)
                }
                val p3 = this.p3
                if (p3 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3)
                } else {
                    parcel.writeInt(0)
                }
                val total = this.total
                if (total != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(total)
                } else {
                    parcel.writeInt(0)
                }
                val win = this.win
                if (win != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(win)
                } else {
                    parcel.writeInt(0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<OverweightStat> {
                /**
                 * Called from Data's Parcel constructor just after jockeyName has been read.
                 */
                override fun createFromParcel(parcel: Parcel): OverweightStat {
                    return OverweightStat(parcel)
                }

                override fun newArray(size: Int): Array<OverweightStat?> {
                    return arrayOfNulls(size)
                }
            }
        }
        /**
         * Same four-count shape and layout as the other stat classes, held by Data as trumpStat.
         */
        data class TrumpStat(
            @SerializedName("p2")
            var p2: Int?,
            @SerializedName("p3")
            var p3: Int?,
            @SerializedName("total")
            var total: Int?,
            @SerializedName("win")
            var win: Int?
        ):Parcelable{
            /**
             * Reads p2, p3, total and win as flag/value pairs, taking the value int only when the
             * flag is non-zero.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            /**
             * Writes one presence flag per field and a value only for non-null fields, in p2, p3,
             * total, win order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val p2 = this.p2
                if (p2 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2)
                } else {
                    parcel.writeInt(0)
                }
                val p3 = this.p3
                if (p3 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3)
                } else {
                    parcel.writeInt(0)
                }
                val total = this.total
                if (total != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(total)
                } else {
                    parcel.writeInt(0)
                }
                val win = this.win
                if (win != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(win)
                } else {
                    parcel.writeInt(0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<TrumpStat> {
                /**
                 * Called from Data's Parcel constructor after totalStakes, and before the
                 * upgradeStat flag is read.
                 */
                override fun createFromParcel(parcel: Parcel): TrumpStat {
                    return TrumpStat(parcel)
                }

                override fun newArray(size: Int): Array<TrumpStat?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
