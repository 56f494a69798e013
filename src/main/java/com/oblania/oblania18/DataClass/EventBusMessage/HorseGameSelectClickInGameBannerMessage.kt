/*
 * Has the same two fields as HorseGameSelectClicInRuunerMessage but is a separate type, so
 * handlers can match each one on its own.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse

data class HorseGameSelectClickInGameBannerMessage(
    val gameHorse:RaceDetailResponse.Data.TripleTrioGame.Horse,
    val toBeSelected:Boolean
)
