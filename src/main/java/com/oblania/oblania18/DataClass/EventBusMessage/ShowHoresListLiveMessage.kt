/*
 * Holds a nullable season code plus non-null meeting and race strings, and instances are equal
 * when all three match.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class ShowHoresListLiveMessage(val seasonCode:String?,val meetingNo:String,val raceNo:String)
