/*
 * Gson maps the live-URL response envelope into OblaNiaLiveUrlresponse, whose Data carries a
 * stream URL and an integer keyVaild. Unlike JockeyQPQResponse, it is not Parcelable.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class OblaNiaLiveUrlresponse(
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
    data class Data(
        @SerializedName("liveUrl")
        var liveUrl: String?,
        @SerializedName("keyVaild")
        var keyVaild: Int?
    )

    companion object {
        /**
         * The getter builds a new instance on every access, with data set to a fixed URL and a
         * keyVaild of 100000 and every other field null.
         */
        val fakeObject: OblaNiaLiveUrlresponse
            get() = OblaNiaLiveUrlresponse(
                null,
                Data("https://media.example/racing-gps/ch603-3-hls.m3u8",100000),
                null,
                null,
                null,
                null
            )
    }
}
