/*
 * Gson maps a global search reply onto these classes: the optional Data block holds separate lists
 * of horses, jockeys and trainers, each entry an ID string and a name. Only Horse is Parcelable,
 * so it alone can travel in an Intent or Bundle, and it can also render itself as a HorseForUpload
 * JSON string.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.oblania.oblania18.DataClass.Temp.HorseForUpload

data class GlobalSearchResponseObject(
    @SerializedName("currentDatetime")
    var currentDatetime : String?,
    @SerializedName("data")
    var data : Data?,
    @SerializedName("errorCode")
    var errorCode : Int?,
    @SerializedName("errorMsg")
    var errorMsg : String?,
    @SerializedName("processTime")
    var processTime : String?,
    @SerializedName("status")
    var status : String?
) {
    data class   Data(
        @SerializedName("horseList")
        var horseList : List<Horse>?,
        @SerializedName("jockeyList")
        var jockeyList : List<Jockey>?,
        @SerializedName("trainerList")
        var trainerList : List<Trainer>?
    ) {
        data class Horse(
            @SerializedName("horseBrandNo")
            var horseBrandNo : String?,
            @SerializedName("horseName")
            var horseName : String?
        ) : Parcelable {

            /**
             * Passes the name as the first three constructor arguments and the brand number last,
             * with nulls replaced by an empty string, so name X and brand null give
             * HorseForUpload(X, X, X, "").
             */
            fun toUploadFormat() : String {
                val name = this.horseName ?: ""
                return HorseForUpload(name, name, name, this.horseBrandNo ?: "").toJsonString()
            }

            /**
             * Writes the brand number before the name; createFromParcel reads in that same order,
             * so changing either side alone swaps the two fields.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(horseBrandNo)
                parcel.writeString(horseName)
            }

            override fun describeContents(): Int {
                return 0
            }

            class Creator : Parcelable.Creator<Horse> {
                override fun createFromParcel(`in`: Parcel): Horse {
                    return Horse(`in`.readString(), `in`.readString())
                }

                override fun newArray(size: Int): Array<Horse?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Horse> = Creator()
            }
        }

        data class Jockey(
            @SerializedName("hkjcJockeyId")
            var hkjcJockeyId : String?,
            @SerializedName("jockeyName")
            var jockeyName : String?
        )

        data class Trainer(
            @SerializedName("hkjcTrainerId")
            var hkjcTrainerId : String?,
            @SerializedName("trainerName")
            var trainerName : String?
        )


    }
}
