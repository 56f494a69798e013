/*
 * Starts the app in Robolectric with the StubServer rule, which runs Server.start on a free port
 * in this JVM and points the base URI at it. The test then checks the first page and what the
 * server knows of the device. The language page's three choices must be shown with their labels in
 * order, and a second registration through the app's own ApiManager, taken from its Kodein, must
 * report nothing created.
 */
package com.oblania.oblania18.MainPage

import android.view.View
import android.widget.TextView
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.Page.LanguagePage.LanguageFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.startApp
import com.oblania.oblania18.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    @get:Rule val server = StubServer()

    @Test
    fun aNewDeviceChoosesItsLanguageAndIsRegisteredWithTheServer() {
        val activity = startApp()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_container) is LanguageFragment)
        val choices = listOf(R.id.tv_zh, R.id.tv_cn, R.id.tv_en).map { activity.findViewById<TextView>(it) }
        assertEquals(listOf("繁體中文", "简体中文", "English"), choices.map { it.text.toString() })
        assertTrue(choices.all { it.isShown })

        // The server knows the device from the start: registering its id again creates nothing.
        val apiManager = (activity.application as KodeinAware).kodein.direct.instance<ApiManager>()
        // blockingFirst waits for the first item of the Rx stream. isCreate is read through a safe
        // call, so a null data makes the comparison fail rather than throw.
        assertEquals(false, apiManager.registerDevice(activity, "").blockingFirst().data?.isCreate)
    }
}
