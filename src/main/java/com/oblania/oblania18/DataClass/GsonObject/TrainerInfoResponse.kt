/*
 * Gson parses a trainer profile reply into TrainerInfoResponse, whose Data block reuses the jockey
 * stat classes for its nested statistics. Data can then be converted into JockeyInfoResponse.Data,
 * so code built for jockey profiles can show a trainer too.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class TrainerInfoResponse(
    @SerializedName("currentDatetime") var currentDatetime: String?,
    @SerializedName("data") var data: Data?,
    @SerializedName("errorCode") var errorCode: Int?,
    @SerializedName("errorMsg") var errorMsg: String?,
    @SerializedName("processTime") var processTime: String?,
    @SerializedName("status") var status: String?
) {

    /**
     * Every field is nullable, so a key missing from the JSON leaves that property null instead of
     * needing a value.
     */
    data class Data(
        @SerializedName("age") var age: Int?,
        @SerializedName("background") var background: String?,
        @SerializedName("country") var country: String?,
        @SerializedName("downgradeStat") var downgradeStat: JockeyInfoResponse.Data.DowngradeStat?,
        @SerializedName("favStat") var favStat: JockeyInfoResponse.Data.FavStat?,
        @SerializedName("hkjcTrainerId") var hkjcTrainerId: String?,
        @SerializedName("overweightStat") var overweightStat: JockeyInfoResponse.Data.OverweightStat?,
        @SerializedName("placeCount") var placeCount: Int?,
        @SerializedName("profileImgUrl") var profileImgUrl: String?,
        @SerializedName("raceCount") var raceCount: Int?,
        @SerializedName("totalStakes") var totalStakes: Float?,
        @SerializedName("trainerName") var trainerName: String?,
        @SerializedName("trumpStat") var trumpStat: JockeyInfoResponse.Data.TrumpStat?,
        @SerializedName("upgradeStat") var upgradeStat: JockeyInfoResponse.Data.UpgradeStat?
    ) {
        fun toJockeyInfoResponseData(): JockeyInfoResponse.Data {
            // Arguments are positional, so their order must follow the JockeyInfoResponse.Data
            // constructor, not this class: trainerName comes right after hkjcTrainerId here, ahead
            // of overweightStat. If either class is reordered, values of the same type shift
            // silently into the wrong slots, and values of different types stop compiling.
            return JockeyInfoResponse.Data(
                age,
                background,
                country,
                downgradeStat,
                favStat,
                hkjcTrainerId,
                trainerName,
                overweightStat,
                placeCount,
                profileImgUrl,
                raceCount,
                totalStakes,
                trumpStat,
                upgradeStat
            )
        }
    }
}
