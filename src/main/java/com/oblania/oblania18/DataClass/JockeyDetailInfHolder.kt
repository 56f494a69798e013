/*
 * Bundles a jockey's ID, name and profile image with separate response payloads about that jockey.
 * Every field is nullable, so the holder can exist while any payload is missing.
 */
package com.oblania.oblania18.DataClass

import com.oblania.oblania18.DataClass.GsonObject.JockeyInfoResponse
import com.oblania.oblania18.DataClass.GsonObject.JockeyLatestRaceResponse
import com.oblania.oblania18.DataClass.GsonObject.JockeyQPQResponse
import com.oblania.oblania18.DataClass.GsonObject.JockeyStaticsReturn
import com.oblania.oblania18.DataClass.GsonObject.JockeyTainerCooperstionResponse

/**
 * Each payload may be null, so readers must check it before use.
 */
data class JockeyDetailInfHolder(
        val jockeyID : String?,
        val jockeyName : String?,
        val profileImageUrl : String?,
        val jockeyInfoData : JockeyInfoResponse.Data?,
        val jockeyCoopData : JockeyTainerCooperstionResponse.Data?,
        val jockeyLatestRaceData : JockeyLatestRaceResponse.Data?,
        val jsockeyStaticsData : JockeyStaticsReturn.Data?,
        val jockeyQPQData : JockeyQPQResponse.Data?
)
