package com.oblania.oblania18.Page.CalenderPage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.HorseListLivePage.HorseListLiveFragment
import com.oblania.oblania18.Page.RacePage.RaceFragment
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
import org.robolectric.annotation.Config

/** The race calendar: the Races tab's calendar icon, a race day, that meeting's races, a race row to its card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a screen tall enough for the rows
class RaceCalendarJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    /** The shown view of this tree whose text is [text]. */
    private fun View.showing(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).showing(text) }
        else -> null
    }

    private fun MainActivity.shows(text: String) = page()?.view?.showing(text) != null

    /** Taps away the first-visit tutorial and alert, as a user would. */
    private fun MainActivity.tapOverlaysAway() {
        idleUntil { findViewById<View>(R.id.fl_tutorial).visibility == View.VISIBLE && !StaticMethodObject.getInstance().getIsRunTutorialNeed() }
        if (findViewById<View>(R.id.fl_tutorial).visibility == View.VISIBLE) tap(findViewById(R.id.fl_tutorial))
        if (findViewById<View>(R.id.rl_alert_popup).visibility == View.VISIBLE) tap(findViewById(R.id.iv_alert_close))
    }

    @Test
    fun aRaceDayOpensItsMeetingAndARaceRowItsCard() {
        backend.answers["race/calendar"] = """{"errorCode":0,"data":{"seasonList":[{"seasonCode":"2026",
            "meetingList":[{"meetingType":"D","meetingDate":"2026-12-19","meetingNo":5,"venueCode":"ST"}]}]}}"""
        backend.answers["race/list"] = """{"errorCode":0,"data":{"seasonCode":"2026","meetingNo":5,"venue":"Sha Tin",
            "raceList":[{"raceNo":1,"raceName":"Opening Plate","status":"declared"},{"raceNo":2,"raceName":"Winter Cup","status":"declared"}]}}"""
        backend.answers["race/detail"] = """{"errorCode":0,"data":{"raceList":[{"raceNo":2,"fixtureDate":"2026-12-19"}],
            "runnerList":[{"runnerNo":1,"horseBrandNo":"A123","horseName":"Quick Star"}]}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)

        tap(activity.findViewById(R.id.ll_inf))
        idleUntil { activity.shows("Winter Cup") }
        activity.tapOverlaysAway()
        tap(activity.findViewById(R.id.iv_calendar))
        idleUntil { activity.page()?.view?.findViewById<View>(R.id.rv_calcender)?.showing("19") != null }
        tap(activity.page()!!.requireView().findViewById<View>(R.id.rv_calcender).showing("19")!!)
        idleUntil { activity.page() is RaceFragment && activity.shows("Winter Cup") }

        val meeting = backend.requested("race/list").last()
        assertEquals(listOf("2026", "5"), listOf(meeting["seasonCode"], meeting["meetingNo"]))
        assertTrue(activity.shows("Opening Plate"))
        tap(activity.page()!!.requireView().showing("Winter Cup")!!)
        idleUntil { activity.page() is HorseListLiveFragment && activity.shows("Quick Star") }
        assertTrue(activity.shows("Quick Star"))
        val asked = backend.requested("race/detail").single()
        assertEquals(listOf("2026", "5", "2"), listOf(asked["seasonCode"], asked["meetingNo"], asked["raceNo"]))
    }
}
