/*
 * Maps a JSON video listing onto nested Kotlin types through Gson: the envelope carries status and
 * error fields plus a list of entries, and each entry carries its own list of videos. The lists
 * and their elements are both nullable, so callers must handle null at each level.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetVideoListResponse(
    @SerializedName("currentDatetime")
    var currentDatetime: String?,
    @SerializedName("data")
    var data: List<Data?>?,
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
        @SerializedName("description")
        var description: String?,
        @SerializedName("imageUrl")
        var imageUrl: String?,
        @SerializedName("title")
        var title: String?,
        @SerializedName("videoList")
        var videoList: List<Video?>?
    ) {
        /**
         * One episode; duration and publishAt stay raw strings, with no parsing here.
         */
        data class Video(
            @SerializedName("duration")
            var duration: String?,
            @SerializedName("episode")
            var episode: Int?,
            @SerializedName("imageUrl")
            var imageUrl: String?,
            @SerializedName("publishAt")
            var publishAt: String?,
            @SerializedName("title")
            var title: String?,
            @SerializedName("videoId")
            var videoId: Int?
        )
    }
}
