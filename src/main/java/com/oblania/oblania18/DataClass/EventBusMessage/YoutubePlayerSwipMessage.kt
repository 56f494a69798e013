/*
 * Plain class with a mutable isRight flag, so holders can change it after construction.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class YoutubePlayerSwipMessage(var isRight:Boolean)
