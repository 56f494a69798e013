/*
 * Models a Gson-parsed response that wraps one trainer's jockey list with status and error fields.
 * Only the inner Data is Parcelable. Its writeToParcel and its Parcel constructor must handle
 * fields in the same order: trainer id, jockey list, image URL, name, VIP flag, VIP message. Int
 * presence flags go in front of the nullable list, each jockey and the Boolean.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrainerJockeyRidingCooperationReponse (
    @SerializedName("currentDatetime") var currentDatetime : String?,
    @SerializedName("data") var data : Data?,
    @SerializedName("errorCode") var errorCode : Int?,
    @SerializedName("errorMsg") var errorMsg : String?,
    @SerializedName("processTime") var processTime : String?,
    @SerializedName("status") var status : String?
) {
    data class Data (
        @SerializedName("hkjcTrainerId") var hkjcTrainerId : String?,
        @SerializedName("jockeyList") var jockeyList : List<GetJockeyListResponse.Data.Jockey?>?,
        @SerializedName("profileImgUrl") var profileImgUrl : String?,
        @SerializedName("trainerName") var trainerName : String?,
        @Expose var showVipDialog : Boolean?,
        @Expose var vipDialogMessage : String?
    ) : Parcelable {
        /**
         * Builds a Data with all six fields null.
         */
        constructor() : this(null, null, null, null, null, null)

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            // presence flag, then size, then a presence flag before each jockey
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<GetJockeyListResponse.Data.Jockey?>(size)
                // A per-element flag of 0 puts null back in that slot, so the list length and
                // positions match what was written.
                repeat(size) {
                    list.add(
                        if (parcel.readInt() != 0)
                            GetJockeyListResponse.Data.Jockey.CREATOR.createFromParcel(parcel) as GetJockeyListResponse.Data.Jockey
                        else null
                    )
                }
                list
            } else null,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(hkjcTrainerId)
            // Example: a list of [jockeyA, null] writes 1, 2, 1, jockeyA's own fields, then 0; a
            // null list writes only 0.
            jockeyList?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { jockey ->
                    if (jockey != null) {
                        parcel.writeInt(1)
                        // Jockey writes its own fields here, and its CREATOR reads them back in
                        // the constructor, so both sides must stay in step.
                        jockey.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } ?:let {
                parcel.writeInt(0)
            }
            parcel.writeString(profileImgUrl)
            parcel.writeString(trainerName)
            showVipDialog?.let {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            } ?:let {
                parcel.writeInt(0)
            }
            parcel.writeString(vipDialogMessage)
        }

        /**
         * Parcelable needs this CREATOR companion to rebuild Data; newArray returns an all-null
         * array of the requested size.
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
