/*
 * Pairs a triple-trio game horse with a flag saying whether it is to become selected.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse

data class HorseGameSelectClicInRuunerMessage(
    val gameHorse:RaceDetailResponse.Data.TripleTrioGame.Horse,
    val toBeSelected:Boolean
)
