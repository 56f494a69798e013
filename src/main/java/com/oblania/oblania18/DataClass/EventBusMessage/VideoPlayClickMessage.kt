/*
 * Holds a video id and a nullable image string, and equality covers both.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class VideoPlayClickMessage(val videoID:String,val videoImage:String?)
