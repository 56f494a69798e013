/*
 * Defines the response model for a jockey list, with status and error fields wrapping a Data
 * object that holds a nullable list of Jockey entries, each key mapped by its Gson name. Only
 * Jockey is Parcelable: writeToParcel writes two strings and then four optional counts, and
 * CREATOR reads them back in exactly the same order.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key absent from the JSON is simply left null.
 */
data class GetJockeyListResponse(
    @SerializedName("currentDatetime") var currentDatetime: String?,
    @SerializedName("data") var data: Data?,
    @SerializedName("errorCode") var errorCode: Int?,
    @SerializedName("errorMsg") var errorMsg: String?,
    @SerializedName("processTime") var processTime: String?,
    @SerializedName("status") var status: String?
) {
    data class Data(
        @SerializedName("jockeyList") var jockeyList: List<Jockey?>?
    ) {
        data class Jockey(
            @SerializedName("hkjcJockeyId") var hkjcJockeyId: String?,
            @SerializedName("jockeyName") var jockeyName: String?,
            @SerializedName("p2Count") var p2Count: Int?,
            @SerializedName("p3Count") var p3Count: Int?,
            @SerializedName("totalCount") var totalCount: Int?,
            @SerializedName("winCount") var winCount: Int?
        ) : Parcelable {
            // Nullable counts are written as a presence flag (1/0) followed by the value when present
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The write order here (two strings, then p2Count, p3Count, totalCount, winCount)
                // must match the read order in createFromParcel.
                parcel.writeString(hkjcJockeyId)
                parcel.writeString(jockeyName)

                // For example, p2Count = 5 writes 1 then 5, while null writes only 0, so the
                // reader consumes a single int for it.
                if (p2Count != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p2Count!!)
                } else {
                    parcel.writeInt(0)
                }

                if (p3Count != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(p3Count!!)
                } else {
                    parcel.writeInt(0)
                }
                if (totalCount != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(totalCount!!)
                } else {
                    parcel.writeInt(0)
                }
                if (winCount != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(winCount!!)
                } else {
                    parcel.writeInt(0)
                }
            }

            /**
             * Returning 0 reports that no file descriptors are written.
             */
            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Jockey> {
                override fun createFromParcel(parcel: Parcel): Jockey {
                    // Kotlin evaluates arguments left to right, so each count's flag is read
                    // before its value.
                    return Jockey(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null
                    )
                }

                /**
                 * Supplies an empty array for the Parcel to fill when it reads Jockey arrays.
                 */
                override fun newArray(size: Int): Array<Jockey?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
