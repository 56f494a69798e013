/*
 * Gson model for a ranking detail response, where the wrapper holds a Data payload and Data holds
 * banner, colour and title text plus a list of Ranking rows. Each field is a nullable var, so a
 * key missing from the JSON leaves that field null.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetRankingDetailResponse (
    @SerializedName("data")
    var data: Data?,

    @SerializedName("currentDatetime")
    var currentDatetime: String?
){
    /**
     * Payload read from the "data" key. The list comes from the lowercase JSON key "rankinglist".
     */
    data class Data (
        @SerializedName("bannerImgUrl")
        var bannerImgUrl: String?,

        @SerializedName("headerColor")
        var headerColor: String?,

        @SerializedName("rankinglist")
        var rankinglist: List<Ranking>?,

        @SerializedName("title")
        var title: String?,

        @SerializedName("titleColor")
        var titleColor: String?
    ){
        /**
         * One row of the ranking list. rankingNo and score are nullable Ints, so callers must
         * check them for null before sorting or showing them.
         */
        data class Ranking (
            @SerializedName("isSelfRank")
            var isSelfRank: Boolean?,

            @SerializedName("name")
            var name: String?,

            @SerializedName("rankingNo")
            var rankingNo: Int?,

            @SerializedName("score")
            var score: Int?,

            @SerializedName("isCrown")
            var isCrown: Boolean?
        )
    }
}
