/*
 * Wraps one VideoProgram from the landing detail response as a value.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject

data class ChannelClickMessage(val channel: LandingDetailResponseObject.Data.VideoProgram)
