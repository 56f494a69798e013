package com.oblania.oblania18.Firebase

import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.startMainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A push token that firebase hands the running app is kept and registered with the server. */
@RunWith(RobolectricTestRunner::class)
class PushTokenJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    @Test
    fun aNewPushTokenReachesTheServer() {
        startMainActivity(backend)

        // firebase's part: its messaging service gets the new token
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("token-2")
        idleUntil { backend.requested("common/device").any { it["pushNotificationToken"] == "token-2" } }

        assertEquals("token-2", backend.requested("common/device").last()["pushNotificationToken"])
        assertEquals("token-2", StaticMethodObject.getInstance().pushtoken)
    }
}
