/*
 * Gson reads a jockey-trainer response into these classes: an envelope with status, error and
 * timing fields around one Data payload. Data carries jockey fields, a list of Trainer win and
 * place counts, and two VIP dialog fields, and both Data and Trainer implement Parcelable by hand.
 * Each writeToParcel stores nullable values behind an int presence flag, 1 then the value or 0
 * alone, and the matching parcel constructor reads the same fields in the same order. Changing
 * field order on one side only shifts every later read.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only the nested Data and Trainer are parcelable; this envelope itself has no parcel support.
 */
data class JockeyTainerCooperstionResponse(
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
        @SerializedName("trainerList")
        var trainerList: List<Trainer>?,
        @Expose
        var showVipDialog: Boolean?,
        @Expose
        var vipDialogMessage: String?
    ) : Parcelable{
        /**
         * Builds a Data with every field null.
         */
        constructor() : this(null, null, null, null, null, null)

        /**
         * Kotlin evaluates these arguments left to right, so each read consumes the parcel in
         * exactly the order writeToParcel wrote it.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            readTrainerList(parcel),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(hkjcJockeyId)
            parcel.writeString(jockeyName)
            parcel.writeString(profileImgUrl)
            // List is written as a presence flag, its size, then a presence flag per element
            val list = this.trainerList
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                for (element in list) {
                    val trainer: Trainer? = element
                    if (trainer != null) {
                        parcel.writeInt(1)
                        trainer.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
            // Example: false is written as 1, 0 and read back as false, while null is written as a
            // single 0 and read back as null.
            val showDialog = this.showVipDialog
            if (showDialog != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (showDialog) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(vipDialogMessage)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up this CREATOR to rebuild Data objects from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }

            /**
             * Mirrors the list encoding in writeToParcel. For example, the ints 1, 2, then 1
             * followed by a trainer's fields, then 0 produce a two-item list whose second item is
             * null.
             */
            private fun readTrainerList(parcel: Parcel): List<Trainer>? {
                if (parcel.readInt() == 0) {
                    return null
                }
                // A leading flag of 0 has already returned null, so a count of 0 here gives an
                // empty list rather than null.
                var count = parcel.readInt()
                val list = ArrayList<Trainer?>(count)
                while (count != 0) {
                    // Each item's own flag decides whether a Trainer is read from the parcel or a
                    // null is added.
                    list.add(if (parcel.readInt() != 0) Trainer.CREATOR.createFromParcel(parcel) else null)
                    count--
                }
                @Suppress("UNCHECKED_CAST")
                return list as List<Trainer>
            }
        }


    /**
     * One trainer's counts for the jockey. Every Int count is nullable and is parcelled behind a
     * presence flag.
     */
    data class Trainer(
        @SerializedName("hkjcTrainerId")
        var hkjcTrainerId: String?,
        @SerializedName("p2Count")
        var p2Count: Int?,
        @SerializedName("p3Count")
        var p3Count: Int?,
        @SerializedName("totalCount")
        var totalCount: Int?,
        @SerializedName("trainerName")
        var trainerName: String?,
        @SerializedName("winCount")
        var winCount: Int?
    ) : Parcelable{
        /**
         * The first readInt in each pair is the presence flag, and the second is read only when
         * the flag is non-zero.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null
        ) {
        }

        /**
         * The write order here is id, p2, p3, total, name, wins, which is the same order the
         * parcel constructor reads.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(hkjcTrainerId)
            val p2 = this.p2Count
            if (p2 != null) {
                parcel.writeInt(1)
                parcel.writeInt(p2)
            } else {
                parcel.writeInt(0)
            }
            val p3 = this.p3Count
            if (p3 != null) {
                parcel.writeInt(1)
                parcel.writeInt(p3)
            } else {
                parcel.writeInt(0)
            }
            val total = this.totalCount
            if (total != null) {
                parcel.writeInt(1)
                parcel.writeInt(total)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(trainerName)
            val wins = this.winCount
            if (wins != null) {
                parcel.writeInt(1)
                parcel.writeInt(wins)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Trainer> {
            override fun createFromParcel(parcel: Parcel): Trainer {
                return Trainer(parcel)
            }

            override fun newArray(size: Int): Array<Trainer?> {
                return arrayOfNulls(size)
            }
        }


    }
    }
}
