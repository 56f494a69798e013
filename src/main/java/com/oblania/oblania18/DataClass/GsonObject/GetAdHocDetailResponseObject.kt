/*
 * Gson maps the response for one ad hoc item into these nullable vars. The top level carries
 * status, error code and message, and timing strings. Data holds the title, the content, media
 * entries of the ArticleDetailresponse type, and links to the next and previous items. A key
 * missing from the JSON leaves its property null, so callers must null-check each field, including
 * data.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetAdHocDetailResponseObject (
    @SerializedName("currentDatetime")
    var currentDatetime : String?,
    @SerializedName("data")
    var `data` : Data?,
    @SerializedName("errorCode")
    var errorCode : Int?,
    @SerializedName("errorMsg")
    var errorMsg : String?,
    @SerializedName("processTime")
    var processTime : String?,
    @SerializedName("status")
    var status : String?
) {
    data class Data (
        @SerializedName("content")
        var content : String?,
        @SerializedName("mediaList")
        var mediaList : List<ArticleDetailresponse.Data.Media>?,
        @SerializedName("nextAdHoc")
        var nextAdHoc : NextAdHoc?,
        @SerializedName("prevAdHoc")
        var prevAdHoc : PrevAdHoc?,
        @SerializedName("title")
        var title : String?
    ) {
        /**
         * NextAdHoc and PrevAdHoc have identical fields but are separate types, so one cannot be
         * passed where the other is expected.
         */
        data class NextAdHoc (
            @SerializedName("adHocId")
            var adHocId : Int?,
            @SerializedName("title")
            var title : String?,
            @SerializedName("trackingTitle")
            var trackingTitle : String?
        )

        data class PrevAdHoc (
            @SerializedName("adHocId")
            var adHocId : Int?,
            @SerializedName("title")
            var title : String?,
            @SerializedName("trackingTitle")
            var trackingTitle : String?
        )
    }
}
