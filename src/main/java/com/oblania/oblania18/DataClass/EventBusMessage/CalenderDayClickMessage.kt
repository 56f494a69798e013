/*
 * Pairs a meetingNO string with a seasonCode string; neither may be null.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class CalenderDayClickMessage(val meetingNO: String, val seasonCode: String)
