/*
 * Gson model for a JSON response: an envelope of status and error fields wrapping a named list of
 * per-barrier statistics. Every property is nullable, so keys missing from the JSON stay null.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class BarrierStaticesResponse(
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
     * The barrierStatistics list and each of its elements can be null, so callers must check both.
     */
    data class Data(
        @SerializedName("barrierStatistics")
        var barrierStatistics: List<BarrierStatistic?>?,
        @SerializedName("barrierStatisticsName")
        var barrierStatisticsName: String?
    ) {
        data class BarrierStatistic(
            @SerializedName("barrierNo")
            var barrierNo: Int?,
            @SerializedName("p2Count")
            var p2Count: Int?,
            @SerializedName("p3Count")
            var p3Count: Int?,
            @SerializedName("placingPercentage")
            var placingPercentage: Int?,
            @SerializedName("totalRun")
            var totalRun: Int?,
            @SerializedName("winCount")
            var winCount: Int?,
            @SerializedName("winPercentage")
            var winPercentage: Int?
        )
    }
}
