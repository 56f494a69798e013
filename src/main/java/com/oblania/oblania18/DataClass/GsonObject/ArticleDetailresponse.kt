/*
 * Models an article-detail JSON response that Gson reads: an envelope with status, error and
 * timing fields around a Data payload holding the article text, publish time, links to
 * neighbouring articles and a media list. Media and its nested Video implement Parcelable so they
 * can be passed between Android components. Each one writes its fields in a fixed order, and its
 * Parcel constructor reads them back in that same order, so the two must change together. Enum
 * fields go into the parcel by constant name and come back through valueOf.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ArticleDetailresponse(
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
){
    /**
     * NextArticle and PrevArticle have identical fields but are separate classes, so code written
     * for one does not accept the other.
     */
    data class Data(
        @SerializedName("content")
        var content: String?,
        @SerializedName("mediaList")
        var mediaList: List<Media>?,
        @SerializedName("nextArticle")
        var nextArticle: NextArticle?,
        @SerializedName("prevArticle")
        var prevArticle: PrevArticle?,
        @SerializedName("publishAt")
        var publishAt: String?,
        @SerializedName("title")
        var title: String?
    ){
        data class NextArticle(
            @SerializedName("articleId")
            var articleId: Int?,
            @SerializedName("title")
            var title: String?,
            @SerializedName("trackingTitle")
            var trackingTitle: String?
        )
        data class Media(
            @SerializedName("imageUrl")
            var imageUrl: String?,
            @SerializedName("mediaType")
            var mediaType: MediaType?,
            @SerializedName("videoList")
            var videoList: List<Video?>?
        ):Parcelable {
            // Nullable values are preceded by an int marker: 1 = present, 0 = null
            constructor(source:Parcel):this(
                imageUrl = source.readString(),
                mediaType = if (source.readInt() != 0) MediaType.valueOf(source.readString()!!) else null,
                videoList= if (source.readInt() != 0) {
                    // Mirrors the writer: the list [v, null] is stored as 1, 2, then 1 followed by
                    // v's fields, then 0.
                    val count = source.readInt()
                    ArrayList<Video?>(count).apply {
                        repeat(count){
                            // This flag marks whether the element itself is present; Video's own
                            // constructor then reads its separate version flag.
                            add(if (source.readInt() != 0) Video(source) else null)
                        }
                    }
                } else null
            )
            override fun describeContents(): Int {
                return 0
            }
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The string is written without a marker because writeString stores null on its
                // own, and the constructor reads it back with readString.
                dest.writeString(imageUrl)
                mediaType.let {
                    if (it != null){
                        dest.writeInt(1)
                        dest.writeString(it.name)
                    }else dest.writeInt(0)
                }
                videoList.let {
                    if (it != null){
                        dest.writeInt(1)
                        dest.writeInt(it.size)
                        it.forEach { video ->
                            if (video != null){
                                dest.writeInt(1)
                                // Writes the video inline rather than through writeParcelable, so
                                // no class name is stored and the reader calls Video(source)
                                // directly.
                                video.writeToParcel(dest,0)
                            }else dest.writeInt(0)
                        }
                    }else dest.writeInt(0)
                }
            }
            data class Video(
                @SerializedName("version")
                var version: VideoVersion?,
                @SerializedName("videoUrl")
                var videoUrl: String?
            ):Parcelable {
                constructor(source:Parcel):this(
                    version = if (source.readInt() != 0) VideoVersion.valueOf(source.readString()!!) else null,
                    videoUrl = source.readString()
                )
                override fun describeContents(): Int {
                    return 0
                }
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    version.let {
                        if (it != null){
                            dest.writeInt(1)
                            dest.writeString(it.name)
                        } else dest.writeInt(0)
                    }
                    dest.writeString(videoUrl)
                }
                /**
                 * The companion named CREATOR becomes the static CREATOR field that Android's
                 * Parcelable machinery looks up to rebuild instances.
                 */
                companion object CREATOR:Parcelable.Creator<Video>{
                    override fun createFromParcel(source: Parcel): Video {
                        return Video(source)
                    }
                    override fun newArray(size: Int): Array<Video?> {
                        return arrayOfNulls(size)
                    }
                }
            }
            companion object CREATOR:Parcelable.Creator<Media>{
                override fun createFromParcel(source: Parcel): Media {
                    return Media(source)
                }
                override fun newArray(size: Int): Array<Media?> {
                    return arrayOfNulls(size)
                }
            }
        }
        data class PrevArticle(
            @SerializedName("articleId")
            var articleId: Int?,
            @SerializedName("title")
            var title: String?,
            @SerializedName("trackingTitle")
            var trackingTitle: String?
        )
    }
    /**
     * The lowercase names match the JSON values as-is under Gson's default enum mapping, and they
     * are also the strings stored in the parcel.
     */
    enum class MediaType {
        image, video
    }
    enum class VideoVersion {
        /**
         * Gson maps the JSON value "720p" to P720, but the parcel stores the constant name "P720".
         * Each format round-trips only within itself.
         */
        @SerializedName("720p")
        P720,
        @SerializedName("480p")
        P480
    }
}
