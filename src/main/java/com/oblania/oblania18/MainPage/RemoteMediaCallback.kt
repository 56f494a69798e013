/*
 * Cast remote media callback whose status-update override does nothing.
 */
package com.oblania.oblania18.MainPage

import com.google.android.gms.cast.framework.media.RemoteMediaClient

@Suppress("unused")
class RemoteMediaCallback : RemoteMediaClient.Callback() {

    override fun onStatusUpdated() {
    }

}
