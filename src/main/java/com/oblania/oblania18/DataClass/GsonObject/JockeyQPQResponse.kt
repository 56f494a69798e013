/*
 * Gson fills JockeyQPQResponse from a JSON envelope of status, error and timing fields around a
 * Data payload. The payload holds a jockey's id, name, image URL and a list of Jockey entries with
 * pq and q counts. Data and Jockey implement Parcelable but the outer response does not, so only
 * the payload can travel in a Parcel. Each writeToParcel must emit values in exactly the order its
 * Parcel constructor reads them back. Data hands each list element to Jockey's writer and reader,
 * and each nullable list or count carries a 1/0 presence flag ahead of it.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class JockeyQPQResponse(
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
        @SerializedName("jockeyList")
        var jockeyList: List<Jockey?>?,
        @SerializedName("jockeyName")
        var jockeyName: String?,
        @SerializedName("profileImgUrl")
        var profileImgUrl: String?
    ): Parcelable {
        /**
         * Builds a Data with all four properties null.
         */
        constructor() : this(null, null, null, null)

        // Nullable values are preceded by a 1/0 marker telling whether a value follows
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() != 0) {
                // Example: a list [j1, null] was written as 1, 2, 1, j1's fields, 0, so this reads
                // size 2 and rebuilds the same two slots.
                var size = parcel.readInt()
                val list = ArrayList<Jockey?>(size)
                // Counting size down to zero means a stored size of 0 gives an empty list, which
                // stays distinct from the null that the 0 flag produces.
                while (size != 0) {
                    list.add(if (parcel.readInt() != 0) Jockey.CREATOR.createFromParcel(parcel) else null)
                    size--
                }
                list
            } else null,
            parcel.readString(),
            parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(hkjcJockeyId)
            // Copied to a local so the null check smart-casts, which the mutable property itself
            // cannot do.
            val list = jockeyList
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                for (jockey in list) {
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
            // Name and URL follow the list because the Parcel constructor reads them after it.
            parcel.writeString(jockeyName)
            parcel.writeString(profileImgUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so Android's Parcelable machinery can find it when
         * rebuilding Data.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }


        data class Jockey(
            @SerializedName("hkjcJockeyId")
            var hkjcJockeyId: String?,
            @SerializedName("jockeyName")
            var jockeyName: String?,
            @SerializedName("pqCount")
            var pqCount: Int?,
            @SerializedName("qCount")
            var qCount: Int?
        ): Parcelable {
            /**
             * Each count is read only after a non-zero flag, so for pqCount null and qCount 5 the
             * stream holds 0, 1, 5.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(hkjcJockeyId)
                parcel.writeString(jockeyName)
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
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Jockey> {
                override fun createFromParcel(parcel: Parcel): Jockey {
                    return Jockey(parcel)
                }

                override fun newArray(size: Int): Array<Jockey?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
