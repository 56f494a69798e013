/*
 * Models, for Gson, a JSON programme-guide reply that wraps a list of days. Each day has a show
 * date and a Programme whose items sit in three lists, keyed AM, NM and PM.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class EPGResponseObject(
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
     * programmeList may be null and may hold null days, so iteration needs null checks at each
     * level.
     */
    data class Data(
            @SerializedName("programmeList")
            var programmeList: List<ProgrammeDay?>?
    ) {
        data class ProgrammeDay(
                @SerializedName("programme")
                var programme: Programme?,
                @SerializedName("showDate")
                var showDate: String?
        ) {
            data class Programme(
                    @SerializedName("AM")
                    var aM: List<ProgrammeItem?>?,
                    @SerializedName("NM")
                    var nM: List<ProgrammeItem?>?,
                    @SerializedName("PM")
                    var pM: List<ProgrammeItem?>?
            ) {
                /**
                 * Unlike name and time, timeCalcender carries Expose rather than SerializedName,
                 * so Gson maps it by the field name itself under its naming policy.
                 */
                data class ProgrammeItem(
                        @SerializedName("name")
                        var name: String?,
                        @SerializedName("time")
                        var time: String?,
                        @Expose
                        var timeCalcender: Calendar,
                )
            }
        }
    }
}
