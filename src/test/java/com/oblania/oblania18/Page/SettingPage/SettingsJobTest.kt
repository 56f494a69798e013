/*
 * Covers the settings pages reached from MainActivity's top icons, with the device marked logged
 * in before each test by signedIn. settings() starts the activity and taps the setting icon. It
 * returns once SettingFragment shows and its progress bar pb is gone. Dialogs are read and
 * confirmed through the latest ShadowDialog: dialogMessage reads its message text and
 * tapDialogButton taps button1. The tests check the tutorial reset, the info form's request, the
 * VIP unbind round trip and logout, each against the requests the backend recorded.
 */
package com.oblania.oblania18.Page.SettingPage

import android.view.View
import android.widget.TextView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.DataClass.EventBusMessage.ShowHoresListLiveMessage
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.HomeKolLivePage.HomeKolLiveFragment
import com.oblania.oblania18.Page.HorseListLivePage.HorseListLiveFragment
import com.oblania.oblania18.Page.InfoPage.InfoFragment
import com.oblania.oblania18.Page.LoginPagev2.LoginFragmentV2
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Settings: the tutorials shown again, personal info saved, a VIP account unbound, and logout. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    /**
     * Fails at once if no page or view is present, unlike the nullable lookups inside idle
     * conditions, so it is only called after a wait has confirmed the page.
     */
    private fun MainActivity.onPage(id: Int): View = page()!!.requireView().findViewById(id)
    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    private fun tapDialogButton() = tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))

    @Before fun signedIn() = StaticMethodObject.getInstance().saveDeviceHasLogin(true)

    private fun settings(): MainActivity = startMainActivity(backend).also { activity ->
        tap(activity.findViewById(R.id.iv_setting))
        // pb being GONE is taken as the settings page having finished loading, so later taps land
        // on a filled page.
        idleUntil { activity.page() is SettingFragment && activity.onPage(R.id.pb).visibility == View.GONE }
    }

    @Test
    fun theResetShowsTheRaceCardTutorialAgain() {
        // A device that has seen the race card's tutorials.
        StaticMethodObject.getInstance().setIsHorseListLiveTutorialNeed(false)
        // With both flags false the tutorials count as seen, so a tutorial shown later can only
        // come from the reset.
        StaticMethodObject.getInstance().setIsHorseListResultTutorialNeed(false)
        val activity = settings()

        tap(activity.onPage(R.id.rl_reset))
        assertEquals(activity.getString(R.string.horse_card_rest), dialogMessage())
        tapDialogButton()
        // The message opens the live race card directly, without taps through the race list;
        // fl_tutorial must then be visible with the live race card's tutorial text.
        EventBus.getDefault().post(ShowHoresListLiveMessage("2026", "3", "1"))
        idleUntil { activity.page() is HorseListLiveFragment && activity.findViewById<View>(R.id.fl_tutorial).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fl_tutorial).visibility)
        assertEquals(activity.getString(R.string.main_tutorial_horse_list_live), activity.findViewById<TextView>(R.id.tv_tutorial).text.toString())
    }

    @Test
    fun personalInfoIsSaved() {
        // Uses the user icon instead of settings(), since the info page opens from its own icon.
        val activity = startMainActivity(backend)
        tap(activity.findViewById(R.id.iv_user))
        idleUntil { activity.page() is InfoFragment }
        (activity.onPage(R.id.ed_last_name) as TextView).text = "Chan"
        (activity.onPage(R.id.ed_first_name) as TextView).text = "Ada"
        (activity.onPage(R.id.ed_phone) as TextView).text = "91234567"

        tap(activity.findViewById(R.id.tv_change))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // uuid is filtered out because the test does not set its value; the rest of the request
        // must be exactly the three typed fields.
        assertEquals(mapOf("lastName" to "Chan", "firstName" to "Ada", "phone" to "91234567"),
            backend.requested("account/detail").single().filterKeys { it != "uuid" })
        assertEquals(activity.getString(R.string.inf_update), dialogMessage())
        tapDialogButton()
        // Confirming the success dialog returns to HomeKolLiveFragment.
        idleUntil { activity.page() is HomeKolLiveFragment }
        assertTrue(activity.page() is HomeKolLiveFragment)
    }

    @Test
    fun aVipAccountIsUnboundAfterConfirming() {
        backend.answers["account/vipDetail"] = """{"errorCode":0,"data":{"isVip":true}}"""
        val activity = settings()
        // rl_un_bind becomes visible only after account/vipDetail answers isVip true.
        idleUntil { activity.onPage(R.id.rl_un_bind).visibility == View.VISIBLE }

        tap(activity.onPage(R.id.rl_un_bind))
        assertEquals(activity.getString(R.string.really_unbind), dialogMessage())
        // Opening the confirmation dialog sends nothing; account/untieUp goes out only after
        // button1 is tapped.
        assertTrue(backend.requested("account/untieUp").isEmpty())
        // The answer is switched to isVip false before confirming, so the detail fetched after
        // unbinding shows rl_vip and hides rl_un_bind. That last vipDetail request must carry
        // forceConnect y.
        backend.answers["account/vipDetail"] = """{"errorCode":0,"data":{"isVip":false}}"""
        tapDialogButton()
        idleUntil { activity.onPage(R.id.rl_vip).visibility == View.VISIBLE }
        assertEquals(1, backend.requested("account/untieUp").size)
        assertEquals("y", backend.requested("account/vipDetail").last()["forceConnect"])
        assertEquals(View.GONE, activity.onPage(R.id.rl_un_bind).visibility)
    }

    @Test
    fun logoutLeadsToTheLoginPageNowAndAtTheNextStart() {
        val activity = settings()
        tap(activity.onPage(R.id.tv_logout))
        idleUntil { activity.page() is LoginFragmentV2 }
        assertEquals(1, backend.requested("account/logout").size)
        // A second startMainActivity opens straight on LoginFragmentV2, even though signedIn
        // marked the device logged in before the test, so the logout outlasts the current
        // activity.
        assertTrue(startMainActivity(backend).page() is LoginFragmentV2)
    }
}
