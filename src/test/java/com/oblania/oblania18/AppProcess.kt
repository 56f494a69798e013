package com.oblania.oblania18

import org.greenrobot.eventbus.EventBus
import org.junit.rules.ExternalResource

/**
 * Robolectric starts the application anew for every test in one JVM, where a device starts a new
 * process. The default EventBus that MyApplication installs is process-wide, so it ends with the test.
 */
class AppProcess : ExternalResource() {
    override fun after() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
