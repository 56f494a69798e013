/*
 * Runs MainActivity and the messaging service under Robolectric against a JobBackend whose answers
 * the tests set per path and whose requests they inspect. The device is marked as logged in before
 * each test. One test sends a data message through MyFirebaseMessagingService, reads the single
 * posted notification and follows its content intent into MainActivity. The other lets the landing
 * show the game flag, answers the member check with errorCode 3, and follows the resulting dialog
 * to the login page.
 */
package com.oblania.oblania18.Firebase

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.HomeKolLivePage.HomeKolLiveFragment
import com.oblania.oblania18.Page.LoginPagev2.LoginFragmentV2
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A push message shown and opening the app, and the please-login dialog on a member's action the server does not accept. */
@RunWith(RobolectricTestRunner::class)
class PushMessageJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    /**
     * Saved before each test, so the app starts as a logged-in device.
     */
    @Before fun signedIn() = StaticMethodObject.getInstance().saveDeviceHasLogin(true)

    @Test
    fun aPushMessageIsShownAndItsTapOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("server@fcm.googleapis.com").addData("Notice", "Race 3 starts at 19:15").build())

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Race 3 starts at 19:15", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        notification.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        // Waits for the device registration request before the start page is checked.
        idleUntil { backend.requested("common/device").isNotEmpty() }
        assertTrue(activity.page() is HomeKolLiveFragment)
    }

    @Test
    fun aMembersActionThatTheServerRefusesAsksToLogIn() {
        backend.answers["landing/detail"] = """{"errorCode":0,"data":{"tripleTrioGame":{"campaignId":7}}}"""
        // errorCode 3 is the code ApiManagerTest maps to PleaseLoginExpection.
        backend.answers["user/register/detail"] = """{"errorCode":3,"errorMsg":"Please log in first"}"""
        val activity = startMainActivity(backend)
        val flag = activity.findViewById<View>(R.id.iv_game_flag)
        idleUntil { flag.visibility == View.VISIBLE }

        tap(flag) // the game is for members
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Please log in first", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // The refused check must stop the game landing from being requested at all.
        assertTrue(backend.requested("gameTripleTrio/landing").isEmpty())
        // button1 is the dialog's positive button.
        tap(dialog.findViewById(android.R.id.button1))
        idleUntil { activity.page() is LoginFragmentV2 }
        assertTrue(activity.page() is LoginFragmentV2)
    }
}
