/*
 * Drives MainActivity in Robolectric against the JobBackend rule, checking which page it opens
 * first and how EventBus messages and taps move it to the jockey, trainer, update and VIP screens.
 * Each test seeds backend.answers by endpoint path before startMainActivity, because the activity
 * calls the backend from its first launch and startMainActivity waits for the device registration
 * request. The steps then alternate between posting a message or tapping a view, an idleUntil on a
 * visible result, and assertions on the fields the backend recorded, read back through requested.
 * Any endpoint with no seeded answer gets the backend's empty success reply.
 */
package com.oblania.oblania18.MainPage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.DataClass.EventBusMessage.JockeyClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.TrainnerClickMessage
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.Page.HomeKolLivePage.HomeKolLiveFragment
import com.oblania.oblania18.Page.JockeyDetailPage.JockeyDetailFragment
import com.oblania.oblania18.Page.LanguagePage.LanguageFragment
import com.oblania.oblania18.Page.LoginPagev2.LoginFragmentV2
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import com.oblania.oblania18.textView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** MainActivity hosting the pages: the first screen and the EventBus navigation. */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobsTest {
    @get:Rule val process = AppProcess()
    /**
     * The backend rule sets the base URI system property in before, so it is up before
     * startMainActivity builds the activity. JUnit makes a new test instance for each test, so
     * each test starts with an empty request list and no answers.
     */
    @get:Rule val backend = JobBackend()

    @Test
    fun theFirstScreenFollowsTheLoginFlags() {
        // A new device starts with the language choice (J1).
        assertTrue(startMainActivity(backend).page() is LanguageFragment)

        // A device that logged out goes to the login page.
        StaticMethodObject.getInstance().saveDeviceHasLoginButLogout(true)
        // This second launch comes after the flag is saved, so one test can check each start in
        // turn.
        assertTrue(startMainActivity(backend).page() is LoginFragmentV2)

        // A logged-in device goes home and asks for its VIP status.
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        // Both flags are now set and the home page is expected, so the test expects the logged-in
        // flag to decide over the logged-out one.
        assertTrue(startMainActivity(backend).page() is HomeKolLiveFragment)
        // The VIP call can come after the first frames, so the test waits for it instead of
        // checking at once. If it never comes, idleUntil stops after its 500 rounds and the next
        // assertion fails.
        idleUntil { backend.requested("account/vipDetail").isNotEmpty() }
        assertTrue(backend.requested("account/vipDetail").isNotEmpty())
    }

    @Test
    fun aJockeyOrTrainerTapOpensTheirStatistics() {
        // Only the detail endpoints are seeded. jockey/statistics still gets the default empty
        // success, which is enough for its request to be recorded.
        backend.answers["jockey/detail"] = """{"errorCode":0,"data":{"hkjcJockeyId":"J7","jockeyName":"Ada Rider"}}"""
        backend.answers["trainer/detail"] = """{"errorCode":0,"data":{"hkjcTrainerId":"T9","trainerName":"Ben Stable"}}"""
        val activity = startMainActivity(backend)

        // The click message goes on the default bus, and no tap is involved. The activity is
        // expected to switch its page in response.
        EventBus.getDefault().post(JockeyClickMessage("J7"))
        // Waits for the name to be filled, which comes from the jockey/detail answer, so the
        // assertions below read the loaded page rather than the bare layout.
        idleUntil { activity.page()?.view?.findViewById<TextView>(R.id.tv_name)?.text?.isNotEmpty() == true }
        assertTrue(activity.page() is JockeyDetailFragment)
        assertEquals("Ada Rider", activity.page()!!.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
        // single() also checks that each endpoint was called exactly once, carrying the id as a
        // query or form field named hkjcJockeyId.
        assertEquals("J7", backend.requested("jockey/detail").single()["hkjcJockeyId"])
        assertEquals("J7", backend.requested("jockey/statistics").single()["hkjcJockeyId"])

        EventBus.getDefault().post(TrainnerClickMessage("T9"))
        // The wait compares against the trainer's name rather than using isNotEmpty, because the
        // jockey page still shows a non-empty tv_name until the trainer page replaces it.
        idleUntil { activity.page()?.view?.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "Ben Stable" }
        assertEquals("Ben Stable", activity.page()!!.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("T9", backend.requested("trainer/detail").single()["hkjcTrainerId"])
    }

    @Test
    @Config(qualifiers = "w800dp-h2000dp") // wide enough for the jockey's tabs, tall enough for the race
    fun aTrainerNameOnAJockeysLatestRacesOpensTheTrainer() {
        // The search answer lists the jockey, so typing in the search box offers a row to tap.
        // latestRace gives one race whose runner carries the trainer, whose name is then looked
        // for in parentheses on the jockey's page.
        backend.answers["common/search"] = """{"errorCode":0,"data":{"jockeyList":[{"hkjcJockeyId":"J7","jockeyName":"Ada Rider"}]}}"""
        backend.answers["jockey/detail"] = """{"errorCode":0,"data":{"hkjcJockeyId":"J7","jockeyName":"Ada Rider"}}"""
        backend.answers["jockey/latestRace"] = """{"errorCode":0,"data":{"raceList":[{"raceNo":1,"runnerList":[
            {"horseName":"Quick Star","runnerNo":3,"trainerName":"Ben Stable","hkjcTrainerId":"T9","jockeyName":"Ada Rider","hkjcJockeyId":"J7"}]}]}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)
        fun shown(text: String) = activity.page()?.view?.textView(text)

        tap(activity.findViewById(R.id.iv_search))
        activity.page()!!.requireView().findViewById<EditText>(R.id.ed_search).setText("Ada")
        idleUntil { shown("Ada Rider") != null }
        tap(shown("Ada Rider")!!)
        idleUntil { activity.page() is JockeyDetailFragment && shown("(Ben Stable)") != null }
        val tabs = activity.page()!!.requireView().findViewById<TabLayout>(R.id.tl_hourse)
        // The trainer's view is found before tab 4 is tapped. That same view object is the one
        // tapped later, once it lies inside the window.
        val trainer = shown("(Ben Stable)")!!
        tap(tabs.getTabAt(4)!!.view)
        val screen = activity.window.decorView
        val frame = Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888))
        // Each round draws the decor view into an offscreen bitmap. The wait ends once the
        // trainer's x position in the window is from 0 up to, but not including, the screen width,
        // so tap's touch at the view's centre can reach it.
        idleUntil { screen.draw(frame); IntArray(2).also { trainer.getLocationInWindow(it) }[0] in 0 until screen.width }
        tap(trainer)
        idleUntil { backend.requested("trainer/detail").isNotEmpty() }
        assertEquals("T9", backend.requested("trainer/detail").single()["hkjcTrainerId"])
    }

    @Test
    fun anOldAppVersionIsAskedToUpdate() {
        // The device registration itself answers with errorCode 103 and forceUpdate.
        // startMainActivity still returns, because it waits only for the request to be recorded,
        // not for a good answer.
        backend.answers["common/device"] = """{"errorCode":103,"errorMsg":"Please update the app","data":{"forceUpdate":true,"appUrl":"http://127.0.0.1/app"}}"""
        startMainActivity(backend)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog is expected to show the answer's errorMsg as its message text.
        assertEquals("Please update the app", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    /** A non-VIP member gets a jockey's page; its co-operation tab, not its Q tab, asks for VIP. */
    @Test
    fun aNonVipMemberSeesAJockeyWithTheVipDialogOnItsVipTabs() {
        // One refusal body is used for two endpoints. Its errorMsg is the text the VIP dialog must
        // show.
        val vipOnly = """{"errorCode":4,"errorMsg":"For VIP members"}"""
        backend.answers["jockey/detail"] = """{"errorCode":0,"data":{"hkjcJockeyId":"J7","jockeyName":"Ada Rider"}}"""
        backend.answers["jockey/statistics"] = vipOnly
        backend.answers["jockey/trainer/coopStatistics"] = vipOnly
        val activity = startMainActivity(backend)
        fun vipDialog() = activity.supportFragmentManager.findFragmentByTag("VIPDialogFragment")

        EventBus.getDefault().post(JockeyClickMessage("J7"))
        idleUntil { activity.page()?.view?.findViewById<TextView>(R.id.tv_name)?.text?.isNotEmpty() == true }
        val tabs = activity.page()!!.requireView().findViewById<TabLayout>(R.id.tl_hourse)
        tap(tabs.getTabAt(3)!!.view)
        // Waits for tab 3 to become selected before checking that no fragment was added under the
        // VIPDialogFragment tag.
        idleUntil { tabs.selectedTabPosition == 3 }
        assertEquals(null, vipDialog())
        tap(tabs.getTabAt(2)!!.view)
        // The dialog is looked up by its fragment tag, so it is found however it was shown.
        idleUntil { vipDialog() != null }
        assertEquals("For VIP members", vipDialog()!!.requireView().findViewById<TextView>(R.id.tv_message).text.toString())
    }
}
