/*
 * Keeps a meeting race list response next to a map of races keyed by string.
 */
package com.oblania.oblania18.DataClass

import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject

import java.util.HashMap

data class RaceIteHashMapAndResponseHolder(
        val meetingRaceListResponse: MettingRaceListRsponseObject,
        val raceItemHashMap: HashMap<String, MettingRaceListRsponseObject.Data.Race>
)
