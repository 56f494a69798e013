/*
 * Holds a nullable season code and non-null meeting and race strings, and copy and equality cover
 * all three.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class StartHorseListResultPageMessage(val seasonCode:String?,val meetingNo:String,val raceNo:String)
