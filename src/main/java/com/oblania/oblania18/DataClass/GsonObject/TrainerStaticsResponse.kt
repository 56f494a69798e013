/*
 * Holds a JSON reply with trainer statistics, which Gson fills through the SerializedName keys,
 * with the payload nested in Data. Data reuses the stat types of JockeyInfoResponse.Data and is
 * Parcelable, so it can be passed between Android components. Its parcel constructor and
 * writeToParcel work as a pair: they must read and write the same ten fields in the same order, as
 * a stream of flags, nested stat blobs and strings. The outer response is not Parcelable, so only
 * Data goes into a parcel.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The envelope fields sit beside data, and every one is nullable, so a key missing from the JSON
 * leaves its field null.
 */
data class TrainerStaticsResponse(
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
)
{
    /**
     * The two Expose fields have no SerializedName, so Gson matches them by their own property
     * names.
     */
    data class Data(
        @SerializedName("downgradeStat")
        var downgradeStat: JockeyInfoResponse.Data.DowngradeStat?,
        @SerializedName("favStat")
        var favStat: JockeyInfoResponse.Data.FavStat?,
        @SerializedName("hkjcTrainerId")
        var hkjcTrainerId: String?,
        @SerializedName("overweightStat")
        var overweightStat: JockeyInfoResponse.Data.OverweightStat?,
        @SerializedName("profileImgUrl")
        var profileImgUrl: String?,
        @SerializedName("trainerName")
        var trainerName: String?,
        @SerializedName("trumpStat")
        var trumpStat: JockeyInfoResponse.Data.TrumpStat?,
        @SerializedName("upgradeStat")
        var upgradeStat: JockeyInfoResponse.Data.UpgradeStat?,
        @Expose
        var showVipDialog: Boolean?,
        @Expose
        var vipDialogMessage: String?
    ):Parcelable {
        /**
         * Gives an instance with all ten fields null.
         */
        constructor() : this(null, null, null, null, null, null, null, null, null, null)

        // Each nullable non-string field is preceded by a 1/0 presence flag.
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) JockeyInfoResponse.Data.DowngradeStat.CREATOR.createFromParcel(parcel) as JockeyInfoResponse.Data.DowngradeStat else null,
            if (parcel.readInt() != 0) JockeyInfoResponse.Data.FavStat.CREATOR.createFromParcel(parcel) as JockeyInfoResponse.Data.FavStat else null,
            parcel.readString(),
            if (parcel.readInt() != 0) JockeyInfoResponse.Data.OverweightStat.CREATOR.createFromParcel(parcel) as JockeyInfoResponse.Data.OverweightStat else null,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) JockeyInfoResponse.Data.TrumpStat.CREATOR.createFromParcel(parcel) as JockeyInfoResponse.Data.TrumpStat else null,
            if (parcel.readInt() != 0) JockeyInfoResponse.Data.UpgradeStat.CREATOR.createFromParcel(parcel) as JockeyInfoResponse.Data.UpgradeStat else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString()) {
        }

        /**
         * Writes fields in exactly the order the parcel constructor reads them, and each nested
         * stat writes its own fields right after its flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            downgradeStat?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
            favStat?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
            parcel.writeString(hkjcTrainerId)
            overweightStat?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
            parcel.writeString(profileImgUrl)
            parcel.writeString(trainerName)
            trumpStat?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
            upgradeStat?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
            // A nullable Boolean takes up to two ints: true writes 1,1, false writes 1,0, and null
            // writes a lone 0, which the constructor reads back as null.
            showVipDialog?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
            parcel.writeString(vipDialogMessage)
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            /**
             * The framework uses this to size arrays of Data, so a size of 3 gives three null
             * slots.
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

    }
}
