/*
 * Gson maps a trainer list reply onto this envelope: status, error and timing fields, plus a Data
 * payload whose trainerList reuses the Trainer type from JockeyTainerCooperstionResponse.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class TrainerListResponse(
    @SerializedName("currentDatetime") var currentDatetime: String?,
    @SerializedName("data") var data: Data?,
    @SerializedName("errorCode") var errorCode: Int?,
    @SerializedName("errorMsg") var errorMsg: String?,
    @SerializedName("processTime") var processTime: String?,
    @SerializedName("status") var status: String?
) {
    data class Data(
        @SerializedName("trainerList") var trainerList: List<JockeyTainerCooperstionResponse.Data.Trainer>?
    )
}
