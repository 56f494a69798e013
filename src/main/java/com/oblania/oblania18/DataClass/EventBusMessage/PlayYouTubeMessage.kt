/*
 * Data class holding one string id, so two instances are equal when their ids match.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class PlayYouTubeMessage(val youtubeId:String)
