package com.oblania.oblania18.Page.HorseListLivePage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.DataClass.EventBusMessage.ShowHoresListLiveMessage
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.Util.MemorySave
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J5: a race tapped on a race page opens its card, listing the runners the server sends. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a screen tall enough for both rows
class RaceCardJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun theRaceCardShowsTheRunners() {
        fun runner(no: Int, brand: String, name: String) =
            """{"runnerNo":$no,"horseBrandNo":"$brand","horseName":"$name","fixtureDate":"2026-12-17","meetingNo":"3"}"""
        backend.answers["race/detail"] = """{"errorCode":0,"data":{"fixtureDate":"2026-12-17","meetingNo":"3",
            "raceList":[{"raceNo":1}],"runnerList":[${runner(1, "A123", "Quick Star")},${runner(2, "B456", "Slow Moon")}]}}"""
        val activity = startMainActivity(backend)

        EventBus.getDefault().post(ShowHoresListLiveMessage("2026", "3", "1"))
        idleUntil { activity.page()?.view?.texts()?.containsAll(listOf("Quick Star", "Slow Moon")) == true }

        assertTrue(activity.page() is HorseListLiveFragment)
        val asked = backend.requested("race/detail").first()
        assertEquals(listOf("2026", "3", "1"), listOf(asked["seasonCode"], asked["meetingNo"], asked["raceNo"]))
        assertTrue(activity.page()!!.requireView().texts().containsAll(listOf("Quick Star", "Slow Moon")))
    }

    @Test
    fun theRowsOddsFollowTheServers() {
        backend.answers["race/detail"] = """{"errorCode":0,"data":{"fixtureDate":"2026-12-17","meetingNo":"3","raceList":[{"raceNo":1}],
            "runnerList":[{"runnerNo":1,"horseBrandNo":"A123","horseName":"Quick Star","winOdds":5.5,"placeOdds":2.5}]}}"""
        backend.answers["race/odds"] = """{"errorCode":0,"data":{"runnerList":[{"runnerNo":1,"horseBrandNo":"A123","winOdds":3.2,"placeOdds":1.4}]}}"""
        MemorySave.runnerHashMap = null // a new process has no odds yet
        val activity = startMainActivity(backend)

        EventBus.getDefault().post(ShowHoresListLiveMessage("2026", "3", "1"))
        idleUntil { activity.page()?.view?.texts()?.containsAll(listOf("5.5", "2.5")) == true }
        idleUntil { activity.page()?.view?.texts()?.containsAll(listOf("3.2", "1.4")) == true }

        assertTrue(backend.requested("race/odds").isNotEmpty())
        assertTrue(activity.page()!!.requireView().texts().containsAll(listOf("3.2", "1.4")))
    }
}
