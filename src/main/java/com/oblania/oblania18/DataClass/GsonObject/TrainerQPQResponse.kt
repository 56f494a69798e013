/*
 * Models a Gson-parsed trainer Q/PQ response and lets its Data payload travel through Android
 * Parcels. Data and its nested Trainer each write their fields in a fixed order in writeToParcel
 * and read them back in that same order in their Parcel constructor, so both sides must change
 * together. Nullable lists and Ints are framed by an int flag, 1 for present and 0 for null,
 * followed by the value when present. The CREATOR companions let the framework rebuild instances
 * through those constructors.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TrainerQPQResponse(
    @SerializedName("currentDatetime") var currentDatetime: String?,
    @SerializedName("data") var data: Data?,
    @SerializedName("errorCode") var errorCode: Int?,
    @SerializedName("errorMsg") var errorMsg: String?,
    @SerializedName("processTime") var processTime: String?,
    @SerializedName("status") var status: String?
) {
    /**
     * Payload parsed from the data field; it is also Parcelable, so it can be handed between
     * Android components.
     */
    data class Data(
        @SerializedName("hkjcTrainerId") var hkjcTrainerId: String?,
        @SerializedName("profileImgUrl") var profileImgUrl: String?,
        @SerializedName("trainerList") var trainerList: List<Trainer>?,
        @SerializedName("trainerName") var trainerName: String?
    ): Parcelable {
        /**
         * No-argument constructor that leaves every field null.
         */
        constructor() : this(null, null, null, null)

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            // List presence flag, then size, then a presence flag before each entry
            parcel.readInt().let {
                // A flag of 0 means the list was null. Otherwise the size follows: a two-entry
                // list reads as 1, then 2, then each entry's flag and fields.
                if (it != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<Trainer?>(size)
                    repeat(size) {
                        list.add(if (parcel.readInt() != 0) Trainer.createFromParcel(parcel) else null)
                    }
                    // The cast is unchecked, and entries whose flag was 0 are added as null.
                    @Suppress("UNCHECKED_CAST")
                    list as List<Trainer>
                } else null
            },
            parcel.readString()
        )

        /**
         * The write order mirrors the Parcel constructor: id, image URL, flagged list, then name.
         * Reordering only one side breaks reading.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(hkjcTrainerId)
            parcel.writeString(profileImgUrl)
            // Typed with nullable elements so each entry gets its own presence flag, matching what
            // the reader expects.
            val trainers: List<Trainer?>? = trainerList
            if (trainers != null) {
                parcel.writeInt(1)
                parcel.writeInt(trainers.size)
                for (trainer in trainers) {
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
            parcel.writeString(trainerName)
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

        data class Trainer(
            @SerializedName("hkjcTrainerId") var hkjcTrainerId: String?,
            @SerializedName("pqCount") var pqCount: Int?,
            @SerializedName("qCount") var qCount: Int?,
            @SerializedName("trainerName") var trainerName: String?
        ): Parcelable {
            /**
             * Each count is read as a flag and, only when that flag is nonzero, the value.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readString()
            )

            /**
             * A pqCount of 3 writes 1 then 3, while a null qCount writes just 0. The fields after
             * it therefore shift by one int, and the reader follows the same flags.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(hkjcTrainerId)
                val pq = pqCount
                if (pq != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(pq)
                } else {
                    parcel.writeInt(0)
                }
                val q = qCount
                if (q != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(q)
                } else {
                    parcel.writeInt(0)
                }
                parcel.writeString(trainerName)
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
