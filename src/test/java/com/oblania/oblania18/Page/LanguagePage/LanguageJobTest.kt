/*
 * Checks that a language picked on the first screen labels the screens after it and stays in force
 * after a restart. It also checks that Settings relabels both its own page and the bottom bar at
 * once. The first activity starts with no login flag and opens on the language choice; once the
 * flag is saved, a second activity opens on the main screen. Labels are compared as exact strings
 * read from fixed view ids.
 */
package com.oblania.oblania18.Page.LanguagePage

import android.widget.TextView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.SettingPage.SettingFragment
import com.oblania.oblania18.Page.WarningPage.WarningFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1 and J4: the language chosen on the first screen, then in Settings, relabels the app. */
@RunWith(RobolectricTestRunner::class)
class LanguageJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    /**
     * Looks the id up in the whole activity, so the bottom bar's tabs and the page's views can
     * both be read.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Limited to the current page's view, where the language options are; fails if no page is
     * shown.
     */
    private fun MainActivity.tapOnPage(id: Int) = tap(page()!!.requireView().findViewById(id))

    @Test
    fun theChosenLanguageLabelsTheScreensAndEnglishComesBack() {
        // A new device chooses 繁體中文: the next screen and the bars are in Traditional Chinese.
        val first = startMainActivity(backend)
        first.tapOnPage(R.id.tv_zh)
        idleUntil { first.page() is WarningFragment }
        assertEquals("我明白", first.text(R.id.tv_understand))
        assertEquals("主頁", first.text(R.id.tv_tab_index))

        // Started again once logged in, the app keeps the language; Settings switches it.
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val home = startMainActivity(backend)
        // No choice is made on this start, so the label can only come from the language saved on
        // the first start.
        assertEquals("主頁", home.text(R.id.tv_tab_index))
        tap(home.findViewById(R.id.iv_setting))
        idleUntil { home.page() is SettingFragment }
        assertEquals(listOf("設定", "新用戶指南"), listOf(home.text(R.id.tv_title), home.text(R.id.tv_new_user)))

        // There is no wait after switching: the new labels must already be in place, on the page
        // and in the bar, when the tap returns.
        home.tapOnPage(R.id.tv_cn)
        assertEquals(listOf("设置", "新用户指南", "主页"),
            listOf(home.text(R.id.tv_title), home.text(R.id.tv_new_user), home.text(R.id.tv_tab_index)))

        home.tapOnPage(R.id.tv_en)
        assertEquals(listOf("Settings", "New user guide", "Home"),
            listOf(home.text(R.id.tv_title), home.text(R.id.tv_new_user), home.text(R.id.tv_tab_index)))
        // Switching language leaves Settings as the current page.
        assertTrue(home.page() is SettingFragment)
    }
}
