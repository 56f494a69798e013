/*
 * Runs the app's ApiManager, built from its own Kodein modules, against a JDK HttpServer on a
 * loopback port. The server answers every path with the body the test last set and records the
 * path it was asked for. Each test sets the body, builds a fresh ApiManager and blocks on
 * getCalendarData, then checks either the parsed calendar or the exception a given errorCode turns
 * into. The server is started and its address published as a system property before each test,
 * then stopped and cleared after it.
 */
package com.oblania.oblania18.APIServices

import org.robolectric.RuntimeEnvironment
import android.content.Context
import android.provider.Settings
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.APIServices.Expection.TooFrequencyExpection
import com.oblania.oblania18.APIServices.Expection.VIPExpection
import com.oblania.oblania18.DI.Model.APiModule
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import com.oblania.oblania18.AppProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

/** The app's ApiManager, built by its own Kodein modules, against a local HTTP server. */
@RunWith(RobolectricTestRunner::class)
class ApiManagerTest {
    @get:Rule val process = AppProcess()

    /**
     * body and path are written by the server's handler thread and read by the test once the
     * blocking call has returned.
     */
    private lateinit var server: HttpServer
    private var body = ""
    private var path = ""

    @Before
    fun startServer() {
        // A device has an id; Robolectric's has none until one is set.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        // Port 0 takes any free port; the chosen one is read back from server.address below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            path = exchange.requestURI.path
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Set only after start, so the chosen port is known; the expected path
        // /api/en/race/calendar carries this /api/ prefix.
        System.setProperty("oblania18.baseUri", "http://127.0.0.1:${server.address.port}/api/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("oblania18.baseUri")
    }

    /**
     * A new Kodein container per call, so each call builds its ApiManager separately.
     */
    private fun apiManager(): ApiManager = Kodein {
        import(APiModule.networkModule)
        import(APiModule.oblania18Module)
    }.direct.instance()

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun calendarIsReadFromTheBackend() {
        body = """{"status":"ok","errorCode":0,"errorMsg":"","data":{"seasonList":[{"seasonCode":"2026","stDay":3}]}}"""

        val response = apiManager().getCalendarData(context).blockingFirst()

        assertEquals("/api/en/race/calendar", path)
        assertEquals("2026", response.data?.seasonList?.single()?.seasonCode)
        assertEquals(3, response.data?.seasonList?.single()?.stDay)
    }

    @Test
    fun errorCodesBecomeTheirExceptions() {
        fun failureFor(json: String): Throwable {
            body = json
            // test() subscribes, awaitDone waits at most 10 seconds, and single() fails unless
            // exactly one error arrived.
            return apiManager().getCalendarData(context).test().awaitDone(10, TimeUnit.SECONDS).errors().single()
        }

        val tooFrequent = failureFor("""{"errorCode":4401,"errorMsg":"wait","data":{"nextWaitMins":5,"requestCount":3}}""")
        assertTrue(tooFrequent is TooFrequencyExpection)
        tooFrequent as TooFrequencyExpection
        assertEquals("wait", tooFrequent.message)
        assertEquals(5, tooFrequent.nextWaitMins)
        assertEquals(3, tooFrequent.requestCount)

        assertTrue(failureFor("""{"errorCode":4,"errorMsg":"vip"}""") is VIPExpection)
        assertTrue(failureFor("""{"errorCode":3,"errorMsg":"login"}""") is PleaseLoginExpection)
        val other = failureFor("""{"errorCode":999,"errorMsg":"broken"}""")
        // Compared by exact class, so an unknown code must give a plain Throwable and not a
        // subclass.
        assertEquals(Throwable::class.java, other.javaClass)
        assertEquals("broken", other.message)
    }
}
