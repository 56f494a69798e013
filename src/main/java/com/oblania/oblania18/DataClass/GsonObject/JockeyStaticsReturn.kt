/*
 * Models a Gson-parsed response: an envelope with status, error and timing fields wraps a Data
 * payload holding the jockey's id, name, profile image URL, five statistic blocks and two
 * VIP-related fields. Data and its five nested statistic classes implement Parcelable, so the
 * payload can be written to and rebuilt from an Android Parcel; the outer envelope cannot. Each
 * writeToParcel emits fields in exactly the order its Parcel constructor reads them back. Every
 * nullable non-String value is preceded by an int presence flag, while Strings use Parcel's own
 * null support. The five statistic classes share one shape (p2, p3, total, win) and identical
 * parcel code.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response envelope whose keys map one-to-one through SerializedName; every field is nullable, so
 * a key absent from the JSON leaves its property null and callers must null-check, including data
 * and errorCode.
 */
data class JockeyStaticsReturn(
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

    /**
     * Payload that can cross a Parcel; its ten constructor parameters define the parcel layout, so
     * any added, removed or reordered property must be changed identically in the Parcel
     * constructor and in writeToParcel. showVipDialog and vipMessage carry Expose instead of
     * SerializedName, so their JSON keys are the property names themselves.
     */
    data class Data(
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
        @SerializedName("profileImgUrl")
        var profileImgUrl: String?,
        @SerializedName("trumpStat")
        var trumpStat: TrumpStat?,
        @SerializedName("upgradeStat")
        var upgradeStat: UpgradeStat?,
        @Expose
        var showVipDialog: Boolean?,
        @Expose
        var vipMessage: String?
    ) : Parcelable {
        /**
         * Builds an empty payload with all ten fields null, which writeToParcel encodes as flag 0
         * for each nullable object or Boolean and a null String for each text field.
         */
        constructor() : this(null, null, null, null, null, null, null, null, null, null)

        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) DowngradeStat.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) FavStat.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) OverweightStat.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            if (parcel.readInt() != 0) TrumpStat.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) UpgradeStat.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString()
        )

        /**
         * Mirrors the Parcel constructor step by step: downgradeStat, favStat, hkjcJockeyId,
         * jockeyName, overweightStat, profileImgUrl, trumpStat, upgradeStat, showVipDialog,
         * vipMessage. If both sides do not follow this order, every later read is shifted and
         * returns wrong values or fails.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Copying the mutable property into a local lets Kotlin smart-cast it to non-null and
            // keeps the checked value the same one that is written.
            val downgradeStat = downgradeStat
            if (downgradeStat != null) {
                parcel.writeInt(1)
                // The nested object writes its ints inline right after the flag, so the reader
                // must call DowngradeStat.CREATOR at exactly this position to consume them.
                downgradeStat.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            val favStat = favStat
            if (favStat != null) {
                parcel.writeInt(1)
                favStat.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            // Strings are written without a presence flag, because Parcel.writeString already
            // stores null and readString returns it.
            parcel.writeString(hkjcJockeyId)
            parcel.writeString(jockeyName)
            val overweightStat = overweightStat
            if (overweightStat != null) {
                parcel.writeInt(1)
                overweightStat.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(profileImgUrl)
            // A non-null trumpStat adds eight ints after its flag (one flag and one value for each
            // of its four fields), while null adds only the single 0.
            val trumpStat = trumpStat
            if (trumpStat != null) {
                parcel.writeInt(1)
                trumpStat.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            val upgradeStat = upgradeStat
            if (upgradeStat != null) {
                parcel.writeInt(1)
                upgradeStat.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            // A Boolean takes two ints when present: true gives 1,1, false gives 1,0, and null
            // gives a single 0. The Parcel constructor reads the second int and treats any
            // non-zero value as true.
            val showVipDialog = showVipDialog
            if (showVipDialog != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (showVipDialog) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            // vipMessage is the final value read by the constructor, so new fields must be
            // appended after it on both sides to keep the existing layout intact.
            parcel.writeString(vipMessage)
        }

        /**
         * Zero declares that no file descriptors or other special objects are among the written
         * contents.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds a Parcelable's factory through a static field named CREATOR; naming the
         * companion object CREATOR makes Kotlin emit that field on Data.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            /**
             * Returns an array of the requested size with every slot null; the caller fills it.
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * One statistic block of four nullable counts. Each count is written as a presence flag
         * followed by its value, so a fully populated block takes eight ints and an all-null block
         * takes four.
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
        ) : Parcelable {
            /**
             * Kotlin evaluates arguments left to right, so each flag is read before its value.
             * Example: the sequence 1,3,0,1,10,1,1 yields p2=3, p3=null, total=10, win=1.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            /**
             * Writes p2, p3, total, win in the same order the constructor reads them; the flags
             * argument is not used.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The local copy allows the smart cast to Int needed by writeInt.
                val p2 = p2
                if (p2 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2)
                } else {
                    parcel.writeInt(0)
                }
                val p3 = p3
                if (p3 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3)
                } else {
                    parcel.writeInt(0)
                }
                val total = total
                if (total != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(total)
                } else {
                    parcel.writeInt(0)
                }
                val win = win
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

            /**
             * Used by Data's Parcel constructor and writeToParcel to restore this block at its
             * fixed position inside the payload.
             */
            companion object CREATOR : Parcelable.Creator<DowngradeStat> {
                override fun createFromParcel(parcel: Parcel): DowngradeStat {
                    return DowngradeStat(parcel)
                }

                override fun newArray(size: Int): Array<DowngradeStat?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same layout and parcel format as DowngradeStat; the classes are not interchangeable when
         * reading, because Data calls each class's own CREATOR at its own slot.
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
        ) : Parcelable {
            /**
             * Reads four flag/value pairs; a flag of 0 consumes only one int and leaves that field
             * null.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            /**
             * Must stay in step with the constructor above; writing a value without its flag would
             * misalign everything Data reads after this block.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val p2 = p2
                if (p2 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2)
                } else {
                    parcel.writeInt(0)
                }
                val p3 = p3
                if (p3 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3)
                } else {
                    parcel.writeInt(0)
                }
                val total = total
                if (total != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(total)
                } else {
                    parcel.writeInt(0)
                }
                val win = win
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
                override fun createFromParcel(parcel: Parcel): FavStat {
                    return FavStat(parcel)
                }

                override fun newArray(size: Int): Array<FavStat?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same four-count shape as the other statistic blocks; Data places it between jockeyName
         * and profileImgUrl in the parcel.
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
        ) : Parcelable {
            /**
             * Any non-zero flag is treated as present, but writeToParcel only ever writes 1 or 0.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            /**
             * Emits four flag/value pairs in field order; a null count writes only its 0 flag.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val p2 = p2
                if (p2 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2)
                } else {
                    parcel.writeInt(0)
                }
                val p3 = p3
                if (p3 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3)
                } else {
                    parcel.writeInt(0)
                }
                val total = total
                if (total != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(total)
                } else {
                    parcel.writeInt(0)
                }
                val win = win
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
                override fun createFromParcel(parcel: Parcel): OverweightStat {
                    return OverweightStat(parcel)
                }

                override fun newArray(size: Int): Array<OverweightStat?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same four-count shape and parcel format as the other statistic blocks; Data places it
         * after profileImgUrl.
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
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            /**
             * Writes flag/value pairs in the order p2, p3, total, win, matching the Parcel
             * constructor.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val p2 = p2
                if (p2 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2)
                } else {
                    parcel.writeInt(0)
                }
                val p3 = p3
                if (p3 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3)
                } else {
                    parcel.writeInt(0)
                }
                val total = total
                if (total != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(total)
                } else {
                    parcel.writeInt(0)
                }
                val win = win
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
                override fun createFromParcel(parcel: Parcel): TrumpStat {
                    return TrumpStat(parcel)
                }

                override fun newArray(size: Int): Array<TrumpStat?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Last of the five statistic blocks in Data's parcel layout, written just before the
         * showVipDialog flag.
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
        ) : Parcelable {
            /**
             * Consumes between four and eight ints depending on how many counts are present, after
             * which Data goes on to read showVipDialog.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            /**
             * A zero count is still written as 1,0, so after a round trip it stays 0 and does not
             * become null.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val p2 = p2
                if (p2 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2)
                } else {
                    parcel.writeInt(0)
                }
                val p3 = p3
                if (p3 != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3)
                } else {
                    parcel.writeInt(0)
                }
                val total = total
                if (total != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(total)
                } else {
                    parcel.writeInt(0)
                }
                val win = win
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

            /**
             * Gives Data's Parcel constructor the factory it calls for the upgradeStat slot.
             */
            companion object CREATOR : Parcelable.Creator<UpgradeStat> {
                override fun createFromParcel(parcel: Parcel): UpgradeStat {
                    return UpgradeStat(parcel)
                }

                /**
                 * Returns an array of the requested size with every slot null, as required by
                 * Parcelable.Creator.
                 */
                override fun newArray(size: Int): Array<UpgradeStat?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
