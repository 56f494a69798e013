/*
 * Drives the path from search to a horse's profile and on to one barrier trial's result, using the
 * real main activity and canned backend replies. It then checks both what each screen shows and
 * which parameters each request carried. The backend rule maps a request path to a JSON reply and
 * records every request. Views are found by their text through showing, which walks the current
 * page's views and accepts only a shown text view whose left edge lies inside the window, so a
 * label on a page laid out beside the screen never matches. Each step waits with idleUntil before
 * tapping what the step before it should have produced.
 */
package com.oblania.oblania18.Page.HorseDetailPage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.HorseDetailTrainResultPage.HorseDetailTrailsResultFragment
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

/** A horse found by search opens its profile; a barrier trial on its trials tab opens that trial's result. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h2000dp") // wide enough for all the profile's tabs, tall enough for the rows
class HorseProfileJobTest {
    @get:Rule val process = AppProcess()
    /**
     * requested(path) returns one map of parameters for each recorded request; the assertions read
     * the values by name as strings.
     */
    @get:Rule val backend = JobBackend()

    /** The shown view of this tree whose text is [text], when it lies on the screen. */
    private fun View.showing(text: String): View? = when {
        // Being shown is not enough: the x position in the window must fall in 0 until the root
        // width, so a view laid out left or right of the screen, as a neighbouring pager page is,
        // gives null.
        this is TextView && this.text.toString() == text && isShown ->
            takeIf { IntArray(2).also { at -> getLocationInWindow(at) }[0] in 0 until rootView.width }
        // Searches depth first in child order and returns the first match, so when two views hold
        // the same text the one earlier in the tree wins.
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).showing(text) }
        else -> null
    }

    /**
     * Searches only the current page's view, not the whole window; gives null while no page or
     * view exists, which keeps idleUntil polling.
     */
    private fun MainActivity.shown(text: String) = page()?.view?.showing(text)

    /** Draws the screen as the display does each frame; the pager's scroll to a tapped tab moves on as it draws. */
    private fun MainActivity.drawn() = window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }

    @Test
    fun theProfileShowsTheHorseAndATrialOpensItsResult() {
        // One horse, whose brand number A123 is the one the later detail and trial requests must
        // carry.
        backend.answers["common/search"] = """{"errorCode":0,"data":{"horseList":[{"horseBrandNo":"A123","horseName":"Quick Star"}]}}"""
        backend.answers["horse/detail"] = """{"errorCode":0,"data":{"horseBrandNo":"A123","horseName":"Quick Star"}}"""
        // A single trial row; its runner id 77 is what the trial detail request must send, as the
        // last assertion checks.
        backend.answers["horse/barrierTrial"] = """{"errorCode":0,"data":{"horseBrandNo":"A123","barrierTrialList":[
            {"barrierTrialRunnerId":77,"trialDate":"2026-11-03","venue":"Sha Tin","jockeyName":"Ada Rider"}]}}"""
        backend.answers["barrierTrial/detail"] = """{"errorCode":0,"data":{"trialDate":"2026-11-03","jockeyName":"Ada Rider","trainerName":"Ben Stable"}}"""
        // Marks the device as logged in, so the started activity shows the search icon.
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)

        tap(activity.findViewById(R.id.iv_search))
        // The text is set with no tap on any button, so the test relies on the search reacting to
        // the text change alone.
        activity.page()!!.requireView().findViewById<EditText>(R.id.ed_search).setText("Quick")
        idleUntil { activity.shown("Quick Star") != null }
        tap(activity.shown("Quick Star")!!)
        // Waits for the name as well as the page type, because the fragment can be in place before
        // the detail reply fills its name view.
        idleUntil { activity.page() is HorseDetailFragment && activity.requireViewOf(R.id.tv_name).text.toString() == "Quick Star" }

        assertEquals("Quick Star", activity.requireViewOf(R.id.tv_name).text.toString())
        // single() also fails if the detail was requested more than once.
        assertEquals("A123", backend.requested("horse/detail").single()["horseBrandNo"])
        assertEquals("A123", backend.requested("horse/barrierTrial").single()["horseBrandNo"])
        // Taps the fifth tab; getTabAt gives null past the last tab, and the !! turns that into a
        // failure.
        tap(activity.page()!!.requireView().findViewById<TabLayout>(R.id.tl_hourse).getTabAt(4)!!.view)
        // Drawing on each poll lets the pager's scroll to the tapped tab move on; without it the
        // trial row would stay off screen and showing would never match it.
        idleUntil { activity.drawn(); activity.shown("2026-11-03") != null }
        tap(activity.shown("2026-11-03")!!)
        // The trainer name comes only from the trial detail reply, so its appearance shows the
        // result page has loaded its data and not merely opened.
        idleUntil { activity.page() is HorseDetailTrailsResultFragment && activity.shown("Ben Stable") != null }
        assertTrue(activity.shown("Ben Stable") != null)
        assertEquals("77", backend.requested("barrierTrial/detail").single()["barrierTrialRunnerId"])
    }

    /**
     * Throws instead of returning null when no page is shown.
     */
    private fun MainActivity.requireViewOf(id: Int) = page()!!.requireView().findViewById<TextView>(id)
}
