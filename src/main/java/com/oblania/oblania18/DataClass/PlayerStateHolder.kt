/*
 * Mutable playback flags that start as not live, with video state CLOSED_INITIAL.
 */
package com.oblania.oblania18.DataClass

class PlayerStateHolder {
    var live: Boolean=false
    var videoState: VideoPlayerStaste =VideoPlayerStaste.CLOSED_INITIAL
}
