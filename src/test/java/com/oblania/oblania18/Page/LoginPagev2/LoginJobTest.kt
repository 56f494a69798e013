/*
 * Drives the login page of a device that has logged out. It covers the area codes the page loads,
 * a lookup by phone or by email, the PIN page that follows for a known user, the register page for
 * an unknown one, and a refused resend. Setup gives one area code by default, and each test waits
 * for the page to finish loading before typing. Requests are checked through their recorded
 * parameters, and moves between pages through the type of the current fragment.
 */
package com.oblania.oblania18.Page.LoginPagev2

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.DataClass.RegisterType
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.Page.HomeKolLivePage.HomeKolLiveFragment
import com.oblania.oblania18.Page.PinCodePageV2.PinCodeFragmentV2
import com.oblania.oblania18.Page.RegisterPageV2.RegisterFragmentV2
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J2: log in with a phone or an email, then the PIN. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    @Before
    fun aDeviceThatLoggedOut() {
        // One area code; a test may replace this reply before it starts the activity, as the third
        // test does with two codes.
        backend.answers["common/device"] = """{"errorCode":0,"data":{"areaCodeList":[{"areaCode":"852","name":"HK +852"}]}}"""
        // Marks the device as logged in once and logged out since, so the activity opens on the
        // login page.
        StaticMethodObject.getInstance().saveDeviceHasLoginButLogout(true)
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Qualified so that the call goes to the shared tap helper and not to this extension of the
     * same name.
     */
    private fun View.tap(id: Int) = com.oblania.oblania18.tap(findViewById(id))

    @Test
    fun anExistingUserLogsInWithThePinAndGoesHome() {
        // isExist true marks a known user, who is sent on to the PIN page.
        backend.answers["account/login"] = """{"errorCode":0,"data":{"isExist":true,"verificationCode":"1234","nextWaitMins":1,"requestCount":1}}"""
        val activity = startMainActivity(backend)
        val login = activity.page()!!.requireView()
        // The area field is filled from the device reply, so while it is empty the codes have not
        // loaded.
        idleUntil { login.findViewById<EditText>(R.id.ed_area_code).text.isNotEmpty() }
        assertEquals("HK +852", login.findViewById<EditText>(R.id.ed_area_code).text.toString())

        login.type(R.id.ed_phone, "91234567")
        login.tap(R.id.tv_next)
        idleUntil { activity.page() is PinCodeFragmentV2 }
        // Only the area code and phone are compared, and any other parameters are filtered out;
        // the code is sent as 852, not as its label HK +852.
        assertEquals(mapOf("areaCode" to "852", "phone" to "91234567"),
            backend.requested("account/login").single().filterKeys { it == "areaCode" || it == "phone" })
        assertTrue(activity.page() is PinCodeFragmentV2)

        // The verify reply carries an empty code; the test only needs the call to succeed.
        backend.answers["account/login/verify"] = """{"errorCode":0,"data":{"verificationCode":""}}"""
        // No button is tapped, so typing the code alone must submit it.
        activity.page()!!.requireView().type(R.id.pv_code, "1234")
        idleUntil { activity.page() is HomeKolLiveFragment }
        val verify = backend.requested("account/login/verify").single()
        // The verify request repeats the area code and phone from the lookup alongside the typed
        // code.
        assertEquals(listOf("1234", "852", "91234567"), listOf(verify["loginCode"], verify["areaCode"], verify["phone"]))
        assertTrue(activity.page() is HomeKolLiveFragment)
        // Success sets the logged-in flag and clears the logged-out flag saved in setup.
        assertTrue(StaticMethodObject.getInstance().getDeviceHasLogined())
        assertFalse(StaticMethodObject.getInstance().getDeviceHasLoginButLogout())
    }

    @Test
    fun aNewEmailUserIsSentToRegister() {
        // isExist false sends the user to the register page.
        backend.answers["account/login"] = """{"errorCode":0,"data":{"isExist":false}}"""
        val activity = startMainActivity(backend)
        val login = activity.page()!!.requireView()
        idleUntil { login.findViewById<EditText>(R.id.ed_area_code).text.isNotEmpty() }

        // Switches the form from phone to email before anything is typed into the email field.
        login.tap(R.id.tv_email_phone_login_reg)
        login.type(R.id.ed_email_no_change, "new@example.com")
        login.tap(R.id.tv_next)
        idleUntil { activity.page() is RegisterFragmentV2 }

        assertTrue(activity.page() is RegisterFragmentV2)
        val sent = backend.requested("account/login").single()
        assertEquals("new@example.com", sent["email"])
        // An email lookup must not carry a phone key at all, not even an empty one.
        assertFalse(sent.containsKey("phone"))
        // The register page opens with the email from the lookup already filled in.
        assertEquals("new@example.com", activity.page()!!.requireView().findViewById<EditText>(R.id.ed_email_no_change).text.toString())
    }

    @Test
    fun anEmailIsLookedUpWhileSeveralAreaCodesWaitForAChoice() {
        // Two area codes, so the page has no single code to fill in for the user.
        backend.answers["common/device"] = """{"errorCode":0,"data":{"areaCodeList":[{"areaCode":"852","name":"HK +852"},{"areaCode":"853","name":"MO +853"}]}}"""
        backend.answers["account/login"] = """{"errorCode":0,"data":{"isExist":false}}"""
        val activity = startMainActivity(backend)
        val login = activity.page()!!.requireView()
        // With several codes the area field can stay empty, so the test waits for the phone field
        // to be enabled instead.
        idleUntil { login.findViewById<EditText>(R.id.ed_phone).isEnabled }

        login.tap(R.id.tv_email_phone_login_reg)
        login.type(R.id.ed_email_no_change, "new@example.com")
        login.tap(R.id.tv_next)
        idleUntil { activity.page() is RegisterFragmentV2 }

        assertEquals("new@example.com", backend.requested("account/login").single()["email"])
        assertTrue(activity.page() is RegisterFragmentV2)
    }

    @Test
    fun aTooFrequentResendShowsTheMessageAndStartsTheWait() {
        // An error reply that carries a message and a five-minute wait before the next resend.
        backend.answers["account/resend"] = """{"errorCode":4401,"errorMsg":"Please wait","data":{"nextWaitMins":5,"requestCount":3}}"""
        val activity = startMainActivity(backend)
        // Opens the PIN page directly for an existing email user and skips the lookup; the
        // remaining arguments are null.
        activity.startPinCodeFragmentV2("old@example.com", RegisterType.EmailExistingUser, null, null, null, null, null)
        idleUntil { activity.page() is PinCodeFragmentV2 }
        val pin = activity.page()!!.requireView()

        pin.tap(R.id.tv_resend)
        // The disable layer covers the page while the wait runs.
        idleUntil { pin.findViewById<View>(R.id.fl_disable_layer).visibility == View.VISIBLE }

        assertEquals("old@example.com", backend.requested("account/resend").single()["email"])
        // The server's error message is shown unchanged in a dialog.
        assertEquals("Please wait", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // Reads the seconds in brackets at the end of the resend label; a label ending in (298)
        // gives 298.
        val wait = Regex("""\((\d+)\)$""").find(pin.findViewById<TextView>(R.id.tv_resend).text)!!.groupValues[1].toInt()
        // Five minutes is 300 seconds, and the range allows up to ten of them to tick away before
        // the label is read.
        assertTrue("$wait", wait in 290..300)
        // The progress bar is hidden again after the refused call.
        assertEquals(View.GONE, pin.findViewById<View>(R.id.pb).visibility)
    }
}
