/*
 * Bundles a View, a runner entry from the race detail response and that entry's position.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

import android.view.View
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse

/**
 * Keeps a live View reference, so any retained instance also keeps that view in memory.
 */
data class HorseDotButtonClickMessage(
    val view:View,
    val item:RaceDetailResponse.Data.Runner,
    val itemPosition:Int
)
