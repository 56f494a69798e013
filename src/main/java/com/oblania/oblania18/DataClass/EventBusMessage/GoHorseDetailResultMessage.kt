/*
 * Holds five values: runnerNo is an Int, seasonCode is nullable, and the rest are non-null
 * strings.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class GoHorseDetailResultMessage(
        val meetingNo: String,
        val raceNo: String,
        val runnerNo: Int,
        val seasonCode: String?,
        val horseName: String)
