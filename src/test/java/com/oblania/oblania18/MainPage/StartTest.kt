package com.oblania.oblania18.MainPage

import android.view.View
import android.widget.TextView
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.Page.LanguagePage.LanguageFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.startApp
import com.oblania.stubs.Server
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner

/** The start against the stand-in backend (stubs/server), run in this JVM. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val process = AppProcess()

    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = Server.start(0)
        System.setProperty("oblania18.baseUri", "http://127.0.0.1:${server.address.port}/api/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("oblania18.baseUri")
    }

    @Test
    fun aNewDeviceChoosesItsLanguageAndIsRegisteredWithTheServer() {
        val activity = startApp()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_container) is LanguageFragment)
        val choices = listOf(R.id.tv_zh, R.id.tv_cn, R.id.tv_en).map { activity.findViewById<TextView>(it) }
        assertEquals(listOf("繁體中文", "简体中文", "English"), choices.map { it.text.toString() })
        assertTrue(choices.all { it.isShown })

        // The server knows the device from the start: registering its id again creates nothing.
        val apiManager = (activity.application as KodeinAware).kodein.direct.instance<ApiManager>()
        assertEquals(false, apiManager.registerDevice(activity, "").blockingFirst().data?.isCreate)
    }
}
