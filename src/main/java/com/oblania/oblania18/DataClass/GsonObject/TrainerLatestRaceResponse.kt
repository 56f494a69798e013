/*
 * Models a Gson-parsed response holding one trainer's latest races, reusing the Race type from the
 * jockey response. Data can be turned into JockeyLatestRaceResponse.Data, so trainer results can
 * be passed wherever that type is taken.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class TrainerLatestRaceResponse(
    @SerializedName("currentDatetime") var currentDatetime : String?,
    @SerializedName("data") var data : Data?,
    @SerializedName("errorCode") var errorCode : Int?,
    @SerializedName("errorMsg") var errorMsg : String?,
    @SerializedName("processTime") var processTime : String?,
    @SerializedName("status") var status : String?
) {
    data class Data (
        @SerializedName("hkjcTrainerId") var hkjcTrainerId : String?,
        @SerializedName("profileImgUrl") var profileImgUrl : String?,
        @SerializedName("raceList") var raceList : List<JockeyLatestRaceResponse.Data.Race>?,
        @SerializedName("trainerName") var trainerName : String?
    ) {
        /**
         * Arguments are positional, and the name comes before the image URL here, unlike this
         * class's own field order, so the mapping depends on that constructor's parameter order.
         */
        fun toJockeyLatestRaceResponseData() : JockeyLatestRaceResponse.Data {
            return JockeyLatestRaceResponse.Data(
                hkjcTrainerId,
                trainerName,
                profileImgUrl,
                raceList
            )
        }
    }
}
