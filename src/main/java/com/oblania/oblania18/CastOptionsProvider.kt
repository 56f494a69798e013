/*
 * Supplies the Cast framework with its configuration when the framework queries this provider. It
 * sets a receiver application ID, media notifications whose tap opens MainActivity, and
 * ExpandedControlsActivity as the full-screen controller, with the notification options nested
 * inside the media options.
 */
package com.oblania.oblania18

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.expandedcontrols.ExpandedControlsActivity

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val builder = NotificationOptions.Builder()
            .setTargetActivityClassName(MainActivity::class.java.name)

        val notificationOptions = builder.build()

        val mediaOption  = CastMediaOptions.Builder()
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .setNotificationOptions(notificationOptions)
            .build()

        return CastOptions.Builder()
            .setReceiverApplicationId("CC1AD845")
            .setCastMediaOptions(mediaOption)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Returning null adds no session providers beyond the Cast one, so no other session types
        // are offered.
        return null
    }
}
