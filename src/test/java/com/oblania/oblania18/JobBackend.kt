package com.oblania.oblania18

import android.provider.Settings
import androidx.fragment.app.Fragment
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.stubs.Server
import com.sun.net.httpserver.HttpServer
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections

/**
 * A local backend for the user jobs: it answers each endpoint path (after `/api/{lang}/`) with the
 * JSON set for it, an empty success otherwise, and keeps every request it got. The app's Kodein
 * reads `oblania18.baseUri` when it first builds the Retrofit, so the property is set before each
 * test; the device gets an id as a phone has.
 */
class JobBackend : ExternalResource() {
    private lateinit var server: HttpServer
    val answers = mutableMapOf<String, String>()
    /** Each request as its endpoint path and its query and form fields. */
    val requests: MutableList<Pair<String, Map<String, String>>> = Collections.synchronizedList(mutableListOf())

    override fun before() {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val endpoint = exchange.requestURI.path.removePrefix("/api/").substringAfter('/')
            val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val fields = listOfNotNull(exchange.requestURI.rawQuery, form.takeIf { it.isNotEmpty() })
                .flatMap { it.split('&') }.filter { '=' in it }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            requests.add(endpoint to fields)
            val bytes = (answers[endpoint] ?: """{"status":"ok","errorCode":0,"errorMsg":"","data":{}}""").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("oblania18.baseUri", "http://127.0.0.1:${server.address.port}/api/")
    }

    override fun after() {
        server.stop(0)
        System.clearProperty("oblania18.baseUri")
    }

    fun requested(endpoint: String) = synchronized(requests) { requests.filter { it.first == endpoint }.map { it.second } }
}

/** The stand-in backend (stubs/server) run in this JVM, with the app's base URI pointed at it. */
class StubServer : ExternalResource() {
    private lateinit var server: HttpServer

    override fun before() {
        server = Server.start(0)
        System.setProperty("oblania18.baseUri", "http://127.0.0.1:${server.address.port}/api/")
    }

    override fun after() {
        server.stop(0)
        System.clearProperty("oblania18.baseUri")
    }
}

/**
 * Lets the main looper run, frames included, until [done] holds, while the app's io threads
 * answer; at most about 10 s.
 */
fun idleUntil(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (done()) return
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** MainActivity as the launcher starts it, once it has registered the device with the backend. */
fun startMainActivity(backend: JobBackend): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idleUntil { backend.requested("common/device").isNotEmpty() }
    return activity
}

/** The page shown in MainActivity's page container. */
fun MainActivity.page(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.fl_container)

/**
 * Taps [view] as a finger does: a touch down and up at its centre, sent through its window, so
 * the tap lands on whatever the window shows there; then the main looper runs on.
 */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idle()
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time + 10, action, x, y, 0)
        view.rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}
