/*
 * Declares the Gson model for a register-device response, an envelope holding a status, error
 * code, message, timings and a nested Data payload. Gson fills these classes from JSON, using each
 * @SerializedName key to pick the property. Data groups default image URLs, venues with their
 * tracks, area codes, forum report types and update flags. AreaCode alone implements Parcelable,
 * so it can be put in a Bundle or Intent.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegisterDeviceRespoinseObject(@SerializedName("currentDatetime") var currentDatetime : String?,
                                         @SerializedName("data") var data : Data?,
                                         @SerializedName("errorCode") var errorCode : Int?,
                                         @SerializedName("errorMsg") var errorMsg : String?,
                                         @SerializedName("processTime") var processTime : String?,
                                         @SerializedName("status") var status : String?) {

    data class Data(
            @SerializedName("defaultImage") var defaultImage: DefaultImage?,
            @SerializedName("isCreate") var isCreate: Boolean?,
            @SerializedName("venue") var venue: List<Venue>?,
            @SerializedName("forceUpdate") var forceUpdate : Boolean?,
            @SerializedName("appUrl") var appUrl : String?,
            @SerializedName("racingAlertPoster") var racingAlertPoster : String?,
            @SerializedName("areaCodeList") var areaCodeList : List<AreaCode>?,
            @SerializedName("forumPostReplyReportType") var forumPostReplyReportType : List<ForumPostReplyReportType>?
            ) {
        data class DefaultImage(
                @SerializedName("horse") var horse: String?,
                @SerializedName("jockey") var jockey: String?,
                @SerializedName("racingColor") var racingColor: String?,
                @SerializedName("trainer") var trainer: String?
        )

        data class ForumPostReplyReportType(
                @SerializedName("reason") var reason: String?,
                @SerializedName("reportTypeId") var reportTypeId: Int?
        )

        data class Venue(
                @SerializedName("code") var code: String?,
                @SerializedName("name") var name: String?,
                @SerializedName("track") var track: List<Track>?
                ) {
            data class Track(
                    @Expose var selected: Boolean,
                    @Expose var venueCode: String?,
                    @SerializedName("code") var code: String?,
                    @SerializedName("distance") var distance: List<Int>?,
                    @SerializedName("name") var name: String?
                    )
        }

        data class AreaCode(
                @SerializedName("areaCode") var areaCode : String?,
                @SerializedName("name") var name : String?
        ) : Parcelable{

            /**
             * Write order must match the read order in createFromParcel. Swapping these lines
             * would exchange areaCode and name after a round trip.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(areaCode)
                parcel.writeString(name)
            }

            /**
             * Zero means the parcel carries no special objects such as file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            class Creator : Parcelable.Creator<AreaCode> {
                override fun createFromParcel(parcel: Parcel): AreaCode {
                    // Reads the two strings in write order, so a null written on either side comes
                    // back as null.
                    return AreaCode(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<AreaCode?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AreaCode> = Creator()
            }
        }
    }

}
