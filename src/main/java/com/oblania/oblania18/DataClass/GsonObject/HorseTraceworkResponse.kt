/*
 * Models a JSON response about a horse's trackwork, which Gson maps through the @SerializedName
 * keys, and lets it be passed between Android components as a Parcelable. The response holds a
 * Data object, Data holds a list of Trackwork entries, and each Trackwork holds a list of Video
 * entries. Each level writes itself in writeToParcel and is rebuilt by a secondary constructor
 * that its CREATOR companion calls. Reading must consume values in exactly the order writeToParcel
 * produced them, so any field that is added, removed or reordered must change on both sides
 * together. Nested objects are written inline through the child's own writeToParcel, not through
 * writeParcelable, so no class name is stored.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so Gson can leave an absent JSON key as null, and the parcel code
 * keeps those nulls instead of substituting defaults.
 */
data class HorseTraceworkResponse(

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

): Parcelable {
    // Nullable non-string values are preceded by a 1/0 presence flag in the parcel.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Writes the six properties in constructor order. Strings are written directly, since
     * writeString accepts null, while data and errorCode sit behind presence flags. For example,
     * errorCode = 404 is written as 1 then 404, and a null errorCode is written as a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentDatetime)
        // Copying the mutable property into a local lets the compiler smart-cast it to non-null,
        // and it guarantees that the value tested is the same value written.
        val data = this.data
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val errorCode = this.errorCode
        if (errorCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(errorCode)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(errorMsg)
        parcel.writeString(processTime)
        parcel.writeString(status)
    }

    /**
     * No file descriptors are written, so every level returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Holds the response payload. Its trackworkList may be null and may contain null elements, and
     * the parcel format keeps both the missing list and each null element.
     */
    data class Data(

            @SerializedName("isBookmarked")
            var isBookmarked: Boolean?,

            @SerializedName("horseBrandNo")
            var horseBrandNo: String?,

            @SerializedName("horseName")
            var horseName: String?,

            @SerializedName("profileImgUrl")
            var profileImgUrl: String?,

            @SerializedName("racingColorImgUrl")
            var racingColorImgUrl: String?,

            @SerializedName("trackworkList")
            var trackworkList: List<Trackwork?>?

    ): Parcelable {
        /**
         * Reads isBookmarked as two ints: a presence flag, then a value where nonzero means true
         * and zero means false.
         */
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // The size is read only when the list's presence flag is nonzero; a null list
                    // consumes nothing further.
                    var size = parcel.readInt()
                    val list = ArrayList<Trackwork?>(size)
                    // Each element has its own presence flag. A list [trackwork, null] appears as
                    // 1, 2, 1, <trackwork fields>, 0 and is rebuilt with the null in place.
                    while (size != 0) {
                        list.add(if (parcel.readInt() != 0) Trackwork.CREATOR.createFromParcel(parcel) else null)
                        size--
                    }
                    list
                } else {
                    null
                }) {
        }

        /**
         * Mirrors the parcel constructor above: the order of every writeInt and writeString here
         * must match the order of the reads there.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val isBookmarked = this.isBookmarked
            if (isBookmarked != null) {
                parcel.writeInt(1)
                // true is written as 1, 1 and false as 1, 0, while a null isBookmarked is a single
                // 0.
                parcel.writeInt(if (isBookmarked) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(horseBrandNo)
            parcel.writeString(horseName)
            parcel.writeString(profileImgUrl)
            parcel.writeString(racingColorImgUrl)
            val trackworkList = this.trackworkList
            if (trackworkList != null) {
                parcel.writeInt(1)
                // The element count is written even for an empty list, so an empty list reads back
                // as an empty ArrayList rather than null.
                parcel.writeInt(trackworkList.size)
                for (trackwork in trackworkList) {
                    if (trackwork != null) {
                        parcel.writeInt(1)
                        trackwork.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the Android parcel framework can find it; the outer parcel constructor
         * also calls Data.CREATOR.createFromParcel to read the nested Data inline.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        data class Trackwork(

                @SerializedName("date")
                var date: String?,

                @SerializedName("hkjcJockeyId")
                var hkjcJockeyId: String?,

                @SerializedName("jockeyName")
                var jockeyName: String?,

                @SerializedName("jockeyType")
                var jockeyType: String?,

                @SerializedName("trackworkTypeName")
                var trackworkTypeName: String?,

                @SerializedName("videoList")
                var videoList: List<Video?>?,

                var profileImgUrl: String?

        ): Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        // Uses the same layout as trackworkList in Data (presence flag, size, then
                        // flagged elements), here for Video entries.
                        var size = parcel.readInt()
                        val list = ArrayList<Video?>(size)
                        while (size != 0) {
                            list.add(if (parcel.readInt() != 0) Video.CREATOR.createFromParcel(parcel) else null)
                            size--
                        }
                        list
                    } else {
                        null
                    },
                    parcel.readString()) {
            }

            /**
             * Writes five strings, then the flagged video list, then profileImgUrl; the
             * constructor reads them back in this exact sequence.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(date)
                parcel.writeString(hkjcJockeyId)
                parcel.writeString(jockeyName)
                parcel.writeString(jockeyType)
                parcel.writeString(trackworkTypeName)
                val videoList = this.videoList
                if (videoList != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(videoList.size)
                    for (video in videoList) {
                        if (video != null) {
                            parcel.writeInt(1)
                            video.writeToParcel(parcel, 0)
                        } else {
                            parcel.writeInt(0)
                        }
                    }
                } else {
                    parcel.writeInt(0)
                }
                parcel.writeString(profileImgUrl)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Trackwork> {
                override fun createFromParcel(parcel: Parcel): Trackwork {
                    return Trackwork(parcel)
                }

                override fun newArray(size: Int): Array<Trackwork?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Holds a video link with an optional version from ArticleDetailresponse.VideoVersion,
             * an enum whose constants are matched by name.
             */
            data class Video(

                    @SerializedName("version")
                    var version: ArticleDetailresponse.VideoVersion?,

                    @SerializedName("videoUrl")
                    var videoUrl: String?

            ): Parcelable {

                /**
                 * Restores the version with the enum's valueOf on the stored name. A name with no
                 * matching constant makes valueOf throw IllegalArgumentException, and the !!
                 * asserts that the string following a set flag is not null.
                 */
                constructor(parcel: Parcel) : this(
                        if (parcel.readInt() != 0) ArticleDetailresponse.VideoVersion.valueOf(parcel.readString()!!) else null,
                        parcel.readString()) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    val version = this.version
                    if (version != null) {
                        parcel.writeInt(1)
                        // Stores only the constant's name, not its ordinal, so reading depends on
                        // that name still existing in the enum.
                        parcel.writeString(version.name)
                    } else {
                        parcel.writeInt(0)
                    }
                    parcel.writeString(videoUrl)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Video> {
                    override fun createFromParcel(parcel: Parcel): Video {
                        return Video(parcel)
                    }

                    override fun newArray(size: Int): Array<Video?> {
                        return arrayOfNulls(size)
                    }
                }

            }

        }

    }

    /**
     * Entry point for unparcelling the whole response; newArray returns an array of the requested
     * size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<HorseTraceworkResponse> {
        override fun createFromParcel(parcel: Parcel): HorseTraceworkResponse {
            return HorseTraceworkResponse(parcel)
        }

        override fun newArray(size: Int): Array<HorseTraceworkResponse?> {
            return arrayOfNulls(size)
        }
    }
}
