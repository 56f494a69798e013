/*
 * Opens a race card by posting a show-race event on the default EventBus. It then checks what the
 * card requests and draws: the runners with their locally saved notes and symbols, reloads driven
 * by a status poll, and odds that a later odds reply replaces. Rows are found by text through
 * texts, which flattens every text view under a view in child order. The second test relies on the
 * status poll being timed on the RxJava computation scheduler, which it swaps for a TestScheduler
 * so that thirty-second intervals can be stepped by hand. realClock resets the plugins after each
 * test so that the swap does not carry into the next one.
 */
package com.oblania.oblania18.Page.HorseListLivePage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.DataClass.EventBusMessage.ShowHoresListLiveMessage
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.Util.MemorySave
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.SQLRoom.HorseNotesData
import com.oblania.oblania18.SQLRoom.HorseNotesDataDatabase
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** J5: a race tapped on a race page opens its card, listing the runners the server sends with their saved notes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a screen tall enough for both rows
class RaceCardJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    /**
     * Race 1 is closed; the first runner carries an up-arrow symbol and the second carries none,
     * and the fixture date and the first runner's brand number match the note the first test
     * saves.
     */
    private val card = """{"errorCode":0,"data":{"raceList":[{"raceNo":1,"fixtureDate":"2026-12-17","status":"closed"}],"runnerList":[
        {"runnerNo":1,"horseBrandNo":"A123","horseName":"Quick Star","symbols":["upArrow"]},{"runnerNo":2,"horseBrandNo":"B456","horseName":"Slow Moon"}]}}"""

    /** The card's row that shows [name]. */
    private fun row(page: View, name: String): View? = page.findViewById<RecyclerView>(R.id.ev_vertical)
        ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in it.texts() } }

    /**
     * Collects every nested label, so a row's list holds all of its texts; views that are neither
     * text nor group add nothing, and an empty group gives an empty list.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Undoes the scheduler handler set in the second test; without this, later tests in the same
     * JVM would schedule their timers on a clock that nothing advances.
     */
    @After fun realClock() = RxJavaPlugins.reset()

    @Test
    fun theRaceCardShowsTheRunnersWithTheirNotesAndSymbols() {
        backend.answers["race/detail"] = card
        val activity = startMainActivity(backend)
        // Takes the database instance that the activity's kodein container gives out, so the card
        // reads the note saved here.
        val db: HorseNotesDataDatabase = activity.kodein.direct.instance()
        // The insert runs on its own thread and is joined, so the note is saved before the event
        // opens the card.
        Thread { db.horseNotesDataDao().insertHorseNotesData(HorseNotesData("2026-12-17", "A123", "3", has_circle = true)) }
            .apply { start() }.join()

        // The three strings reach the detail request as season code, meeting number and race
        // number, in that order.
        EventBus.getDefault().post(ShowHoresListLiveMessage("2026", "3", "1"))
        // The row exists only after the detail reply is bound, so this wait also covers the
        // request.
        idleUntil { activity.page()?.view?.let { row(it, "Quick Star") } != null }

        val asked = backend.requested("race/detail").first()
        assertEquals(listOf("2026", "3", "1"), listOf(asked["seasonCode"], asked["meetingNo"], asked["raceNo"]))
        val page = activity.page()!!.requireView()
        assertTrue(page.texts().containsAll(listOf("Quick Star", "Slow Moon")))
        // The circle can be set after the row is first bound, so the test waits for it before
        // asserting.
        idleUntil { row(page, "Quick Star")!!.findViewById<View>(R.id.iv_circle_around_name).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, row(page, "Quick Star")!!.findViewById<View>(R.id.iv_circle_around_name).visibility)
        assertEquals(View.VISIBLE, row(page, "Quick Star")!!.findViewById<View>(R.id.iv_icon_up).visibility)
        // The second runner has no saved note, so its circle stays gone.
        assertEquals(View.GONE, row(page, "Slow Moon")!!.findViewById<View>(R.id.iv_circle_around_name).visibility)
    }

    /** The card's status poll asks for the card again when a race reaches result, not while it stays closed. */
    @Test
    fun theCardIsReloadedOnlyWhenARaceStatusChanges() {
        // Builds a status reply for race 1 in which only the status varies between calls.
        fun status(it: String) = """{"errorCode":0,"data":{"raceList":[{"raceNo":1,"status":"$it"}]}}"""
        backend.answers["race/detail"] = card
        backend.answers["race/status"] = status("closed")
        val activity = startMainActivity(backend)
        // Set after the activity starts but before the event is posted, so the poll the card
        // starts is timed on this clock.
        val clock = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }
        // Runs due actions on each pass and waits until at least n status requests are recorded;
        // the counts add up over the whole test.
        fun polls(n: Int) = idleUntil { clock.triggerActions(); backend.requested("race/status").size >= n }

        EventBus.getDefault().post(ShowHoresListLiveMessage("2026", "3", "1"))
        // The first poll is made as soon as the card opens, with no time advanced.
        polls(1)
        // Thirty seconds gives exactly one more poll.
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        polls(2) // still closed: no reload
        // Changing the canned reply to result means the next poll sees a different status.
        backend.answers["race/status"] = status("result")
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        polls(4) // at result: one reload, which starts the poll again at once
        // Two detail loads: the first when the card opens and one reload at result; a reload while
        // the race stayed closed would make three.
        assertEquals(2, backend.requested("race/detail").size)
        assertTrue(activity.page() is HorseListLiveFragment)
    }

    @Test
    fun theRowsOddsFollowTheServers() {
        // The detail reply gives win 5.5 and place 2.5, and the odds reply gives 3.2 and 1.4, so
        // each wait below can only be met by its own set.
        backend.answers["race/detail"] = """{"errorCode":0,"data":{"fixtureDate":"2026-12-17","meetingNo":"3","raceList":[{"raceNo":1}],
            "runnerList":[{"runnerNo":1,"horseBrandNo":"A123","horseName":"Quick Star","winOdds":5.5,"placeOdds":2.5}]}}"""
        backend.answers["race/odds"] = """{"errorCode":0,"data":{"runnerList":[{"runnerNo":1,"horseBrandNo":"A123","winOdds":3.2,"placeOdds":1.4}]}}"""
        MemorySave.runnerHashMap = null // a new process has no odds yet
        val activity = startMainActivity(backend)

        EventBus.getDefault().post(ShowHoresListLiveMessage("2026", "3", "1"))
        idleUntil { activity.page()?.view?.texts()?.containsAll(listOf("5.5", "2.5")) == true }
        // Passes only once the odds reply has replaced the figures the detail reply gave.
        idleUntil { activity.page()?.view?.texts()?.containsAll(listOf("3.2", "1.4")) == true }

        assertTrue(backend.requested("race/odds").isNotEmpty())
        assertTrue(activity.page()!!.requireView().texts().containsAll(listOf("3.2", "1.4")))
    }
}
