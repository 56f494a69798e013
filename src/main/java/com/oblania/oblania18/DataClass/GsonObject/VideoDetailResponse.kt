/*
 * Gson reads a JSON reply into status and error fields plus data, which holds a list of video
 * URLs. Every level can be null.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class VideoDetailResponse(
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
    /**
     * videoList and each of its entries may be null, so a caller picking a URL must check both the
     * list and the element.
     */
    data class Data(
        @SerializedName("videoList")
        var videoList: List<Video?>?
    ) {
        /**
         * videoUrl is kept exactly as the server sends it.
         */
        data class Video(
            @SerializedName("videoUrl")
            var videoUrl: String?
        )
    }
}
