package com.oblania.oblania18.Page.TrackPage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.DrawStatisticsPage.DrawStaticsFragment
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A race's track opens its last meetings' results; its distance opens the draw statistics of that track and distance. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a screen tall enough for the rows
class TrackAndDrawStatisticsJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()
    private lateinit var activity: MainActivity

    /** The shown view of this tree whose text is [text]. */
    private fun View.showing(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).showing(text) }
        else -> null
    }

    private fun shown(text: String) = activity.page()?.view?.showing(text)

    /** The Races tab, its meeting card shown and the first-visit tutorial and alert tapped away. */
    @Before
    fun openTheRacesTab() {
        backend.answers["race/list"] = """{"errorCode":0,"data":{"seasonCode":"2026","meetingNo":5,"venue":"Sha Tin","raceList":[
            {"raceNo":1,"raceName":"Winter Cup","status":"declared","venueCode":"ST","trackCode":"T","courseCode":"A","trackCourse":"Turf A","distance":1200}]}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        activity = startMainActivity(backend)
        tap(activity.findViewById(R.id.ll_inf))
        idleUntil { shown("Winter Cup") != null && !StaticMethodObject.getInstance().getIsRunTutorialNeed() }
        if (activity.findViewById<View>(R.id.fl_tutorial).visibility == View.VISIBLE) tap(activity.findViewById(R.id.fl_tutorial))
        if (activity.findViewById<View>(R.id.rl_alert_popup).visibility == View.VISIBLE) tap(activity.findViewById(R.id.iv_alert_close))
    }

    @Test
    fun aTrackShowsItsLastMeetingsAndAMeetingItsHorses() {
        backend.answers["race/latest"] = """{"errorCode":0,"data":{"title":"Sha Tin Turf A","raceHistory":[
            {"meetingDate":"2026-12-10","meetingNo":4,"raceResult":[{"raceNo":1,"horseName":"Quick Star"}]},
            {"meetingDate":"2026-12-03","meetingNo":3,"raceResult":[{"raceNo":1,"horseName":"Slow Moon"}]}]}}"""
        tap(shown("Turf A")!!)
        idleUntil { shown("Quick Star") != null }

        val asked = backend.requested("race/latest").single()
        assertEquals(listOf("ST", "T", "A"), listOf(asked["venueCode"], asked["trackCode"], asked["courseCode"]))
        tap(activity.page()!!.requireView().findViewById<ViewGroup>(R.id.rv_day).getChildAt(1))
        idleUntil { shown("Slow Moon") != null }
        assertTrue(shown("Slow Moon") != null && shown("Quick Star") == null)
    }

    @Test
    fun aDistanceShowsTheDrawStatisticsOfItsTrack() {
        backend.answers["barrier/statistics"] = """{"errorCode":0,"data":{"barrierStatistics":[
            {"barrierNo":1,"totalRun":40,"winCount":7,"winPercentage":17},{"barrierNo":2,"totalRun":40,"winCount":3,"winPercentage":8}]}}"""
        tap(shown("1200" + activity.getString(R.string.m))!!)
        idleUntil { shown("17") != null }

        assertTrue(activity.page() is DrawStaticsFragment)
        val asked = backend.requested("barrier/statistics").single()
        assertEquals(listOf("ST", "T", "A", "1200"), listOf(asked["venueCode"], asked["trackCode"], asked["courseCode"], asked["distance"]))
        assertTrue(shown("8") != null)
    }
}
