/*
 * Runs a whole new-user sign-up through a StubServer rule instead of canned replies. The user
 * picks an area code in the chooser dialog, looks up a phone, fills in the register form and types
 * the code the server generated. Unlike the other tests, this one builds MainActivity directly
 * with Robolectric. It gives the device a fixed Android id before the activity starts. Since the
 * code is not known in advance, the test reads it from the latest toast and requires it to be four
 * digits.
 */
package com.oblania.oblania18.Page.LoginPagev2

import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.DialogFragment.AreaCodeChossingDoalogFragment
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.HomeKolLivePage.HomeKolLiveFragment
import com.oblania.oblania18.Page.PinCodePageV2.PinCodeFragmentV2
import com.oblania.oblania18.Page.RegisterPageV2.RegisterFragmentV2
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** J2 against the stand-in backend (stubs/server), run in this JVM: a new user signs up with a phone and gets in with the code it sent. */
@RunWith(RobolectricTestRunner::class)
class NewUserSignInJobTest {
    @get:Rule val process = AppProcess()

    @get:Rule val server = StubServer()

    @Before
    fun aNewDevice() {
        // Written into the secure settings before the activity is built, so the app reads this id
        // from its first start.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "new-user-device")
        StaticMethodObject.getInstance().saveDeviceHasLoginButLogout(true)
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun View.tap(id: Int) = com.oblania.oblania18.tap(findViewById(id))

    @Test
    fun aNewUserRegistersWithAPhoneAndTypesTheCodeTheServerSent() {
        // setup() takes the activity through create, start and resume, and makes it visible.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the phone field to be enabled before touching the form.
        idleUntil { activity.page()?.view?.findViewById<EditText>(R.id.ed_phone)?.isEnabled == true }
        val login = activity.page()!!.requireView()

        // The server offers several area codes: the user picks one from the chooser.
        login.tap(R.id.ed_area_code)
        // single() fails if tapping the area field opened no chooser or more than one.
        val chooser = activity.supportFragmentManager.fragments.filterIsInstance<AreaCodeChossingDoalogFragment>().single()
        // The chooser's list fills after the codes load, and the first row is tapped once it
        // exists.
        idleUntil { chooser.requireView().findViewById<RecyclerView>(R.id.rv_area_code).childCount > 0 }
        com.oblania.oblania18.tap(chooser.requireView().findViewById<RecyclerView>(R.id.rv_area_code).getChildAt(0))
        // The field shows the chosen entry's name as the server gave it.
        assertEquals("Hong Kong", login.findViewById<EditText>(R.id.ed_area_code).text.toString())
        login.type(R.id.ed_phone, "61234567")
        login.tap(R.id.tv_next)
        idleUntil { activity.page() is RegisterFragmentV2 }
        val register = activity.page()!!.requireView()

        register.type(R.id.ed_email, "first.timer@example.com")
        register.type(R.id.ed_last_name, "Chan")
        register.type(R.id.ed_first_name, "Siu Ming")
        register.type(R.id.ed_nickname, "FirstTimer")
        // Submitting the form must lead to the PIN page.
        register.tap(R.id.tv_build)
        idleUntil { activity.page() is PinCodeFragmentV2 }
        assertTrue(activity.page() is PinCodeFragmentV2)

        // A debug build shows the code the server sent, as the SMS does.
        val code = ShadowToast.getTextOfLatestToast().toString()
        // The toast text also serves as the failure message, so a failure shows what was read.
        assertTrue(code, code.matches(Regex("\\d{4}")))
        activity.page()!!.requireView().type(R.id.pv_code, code)
        idleUntil { activity.page() is HomeKolLiveFragment }

        assertTrue(activity.page() is HomeKolLiveFragment)
        // Typing the code alone logs the user in and sets the logged-in flag.
        assertTrue(StaticMethodObject.getInstance().getDeviceHasLogined())
    }
}
