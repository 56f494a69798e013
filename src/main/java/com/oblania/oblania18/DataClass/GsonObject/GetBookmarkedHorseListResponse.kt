/*
 * Gson builds this tree from a JSON reply. The top level holds status and error fields, and data
 * holds bookmarkedHorseList. Each entry gives a horse's brand number, name and, in raceInfo, the
 * meeting and race it runs in. All fields are nullable, so a reader must check for null at every
 * level.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetBookmarkedHorseListResponse(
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
     * The list and each of its entries may be null, since a JSON null inside the array stays a
     * null element, so iterating code must skip those.
     */
    data class Data(
        @SerializedName("bookmarkedHorseList")
        var bookmarkedHorseList: List<BookmarkedHorse?>?
    ) {
        /**
         * raceInfo is null when the reply sends no race for this horse. The brand number and name
         * can still be present then.
         */
        data class BookmarkedHorse(
            @SerializedName("horseBrandNo")
            var horseBrandNo: String?,
            @SerializedName("horseName")
            var horseName: String?,
            @SerializedName("raceInfo")
            var raceInfo: RaceInfo?
        ) {
            /**
             * meetingDate is yyyyMMdd and raceAt the race time, both as sent by the server.
             */
            data class RaceInfo(
                @SerializedName("meetingDate")
                var meetingDate: String?,
                @SerializedName("meetingNo")
                var meetingNo: Int?,
                @SerializedName("raceAt")
                var raceAt: String?,
                @SerializedName("raceNo")
                var raceNo: Int?,
                @SerializedName("seasonCode")
                var seasonCode: String?
            )
        }
    }
}
