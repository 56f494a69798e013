/*
 * Holds a video link, a live flag and an optional image link that defaults to null.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class PlayVideoMessage(val videoLink:String,val live:Boolean,val imageLink:String? = null)
