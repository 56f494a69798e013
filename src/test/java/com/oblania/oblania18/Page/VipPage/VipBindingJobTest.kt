/*
 * Binds a VIP account from Settings through the shared bind helper. bind starts logged in with
 * vipDetail answering isVip false, opens Settings and then the VIP page, and picks the account
 * type. It fills the phone field and the type's second field. Confirm must stay disabled with only
 * the phone filled and become enabled once both are set. vipDetail is switched to isVip true just
 * before the tap, so the Settings page shown afterwards has rl_vip gone and rl_un_bind visible.
 * The cable-TV test confirms a success dialog first; the mobile test returns straight to Settings.
 */
package com.oblania.oblania18.Page.VipPage

import android.view.View
import android.widget.TextView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.SettingPage.SettingFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** VIP binding: from Settings, a cable-TV or mobile account is bound and Settings then shows the member as VIP. */
@RunWith(RobolectricTestRunner::class)
class VipBindingJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    private fun MainActivity.onPage(id: Int): View = page()!!.requireView().findViewById(id)

    /** Opens the VIP page from Settings, taps [account], fills its two fields and confirms. */
    private fun bind(account: Int, second: Int): MainActivity {
        backend.answers["account/vipDetail"] = """{"errorCode":0,"data":{"isVip":false}}"""
        // Both bind endpoints answer success with an empty data list, so either account type works
        // with the same setup.
        backend.answers["account/cableTV"] = """{"errorCode":0,"data":[]}"""
        backend.answers["account/oblaNiaMobile"] = """{"errorCode":0,"data":[]}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)
        tap(activity.findViewById(R.id.iv_setting))
        idleUntil { activity.page() is SettingFragment && activity.onPage(R.id.rl_vip).visibility == View.VISIBLE }
        tap(activity.onPage(R.id.rl_vip))
        idleUntil { activity.page() is VIPFragment }
        tap(activity.onPage(account))
        // The wait is on the type's second field, which exists only after the account type is
        // tapped.
        idleUntil { activity.page()?.view?.findViewById<View>(second) != null }

        val confirm = activity.onPage(R.id.tv_confirm)
        (activity.onPage(R.id.ed_phone) as TextView).text = "91234567"
        idleUntil { true }
        // With the phone set and the second field still empty, confirm must stay disabled.
        assertEquals(false, confirm.isEnabled)
        (activity.onPage(second) as TextView).text = if (second == R.id.ed_card) "A1234563" else "ada@example.com"
        idleUntil { confirm.isEnabled }
        // Switched before the tap so every vipDetail request after confirming answers isVip true.
        backend.answers["account/vipDetail"] = """{"errorCode":0,"data":{"isVip":true}}"""
        tap(confirm)
        return activity
    }

    private fun assertSettingsShowAVip(activity: MainActivity) {
        // The two visibilities are checked as a pair: rl_vip GONE and rl_un_bind VISIBLE.
        idleUntil { activity.page() is SettingFragment && activity.onPage(R.id.rl_un_bind).visibility == View.VISIBLE }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.rl_vip, R.id.rl_un_bind).map { activity.onPage(it).visibility })
    }

    @Test
    fun aCableTvAccountIsBound() {
        val activity = bind(R.id.tv_cable_user, R.id.ed_card)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.bind_success_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // The phone typed into ed_phone is sent as phone with hkid for cable TV, but as mobile
        // with email for the mobile account; uuid is left out of both comparisons.
        assertEquals(mapOf("phone" to "91234567", "hkid" to "A1234563"),
            backend.requested("account/cableTV").single().filterKeys { it != "uuid" })
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
        assertSettingsShowAVip(activity)
    }

    @Test
    fun aMobileAccountIsBound() {
        val activity = bind(R.id.tv_mobile_user, R.id.ed_email_no_change)
        assertSettingsShowAVip(activity)
        assertEquals(mapOf("mobile" to "91234567", "email" to "ada@example.com"),
            backend.requested("account/oblaNiaMobile").single().filterKeys { it != "uuid" })
    }
}
