package com.oblania.oblania18

import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.junit.rules.ExternalResource

/**
 * Robolectric starts the application anew for every test in one JVM, where a device starts a new
 * process. The default EventBus that MyApplication installs is process-wide, so it ends with the test,
 * as do the app's Rx timers (a race row's, for one, posts to that EventBus until its row is unbound):
 * their threads are stopped and awaited first.
 */
class AppProcess : ExternalResource() {
    override fun after() {
        Schedulers.shutdown()
        repeat(200) { if (Thread.getAllStackTraces().keys.any { it.name.startsWith("Rx") }) Thread.sleep(5) }
        Schedulers.start()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
