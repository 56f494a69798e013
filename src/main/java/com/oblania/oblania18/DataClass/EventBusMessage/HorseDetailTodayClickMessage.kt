/*
 * Bundles the meeting, race, runner number, an optional season code and the horse name into one
 * value.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class HorseDetailTodayClickMessage (
    val meetingNo: String,
    val raceNo: String,
    val runnerNo: Int,
    val seasonCode:String?,
    val horseName :String
)
