/*
 * Holds four strings, with the last two nullable, and data class equality compares all four.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class TrackClickMessage(val venueCode:String,val trackCode:String,val courseCode:String?,val course:String?)
