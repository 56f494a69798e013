/*
 * Pairs a fixture date string with a meeting number string in one data value.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class HorseNotesUpadtedMessage(
    val fixtureDate :String,
    val meetingNo:String
)
