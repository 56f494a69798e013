package com.oblania.oblania18.Epoxy.Controler

import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.modelsAfter
import com.oblania.oblania18.DataClass.GsonObject.EPGResponseObject.Data.ProgrammeDay.Programme
import com.oblania.oblania18.DataClass.GsonObject.EPGResponseObject.Data.ProgrammeDay.Programme.ProgrammeItem
import com.oblania.oblania18.Epoxy.Model.EPGSAmPmModel
import com.oblania.oblania18.Epoxy.Model.EPGShowModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class EpgControllerTest {
    @get:Rule val process = AppProcess()

    private val controller = EpgController(RuntimeEnvironment.getApplication())
    private var todayPosition = -1

    /** A show starting the given number of minutes from now. */
    private fun show(name: String, minutesFromNow: Int) =
        ProgrammeItem(name, null, Calendar.getInstance().apply { add(Calendar.MINUTE, minutesFromNow) })

    /** The EPG day that holds now: it runs from 06:30 to 06:30 of the next day. */
    private fun epgDayOfNow(): Calendar = Calendar.getInstance().apply {
        if (get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE) < 6 * 60 + 30) add(Calendar.DATE, -1)
    }

    private fun build(epgDay: Calendar, programme: Programme) = controller.modelsAfter {
        controller.epgDay = epgDay
        controller.epgDisplay = programme
    }.map {
        when (it) {
            is EPGSAmPmModel -> it.am
            is EPGShowModel -> it.epg!!.name + if (it.isred) "*" else ""
            else -> "-"
        }
    }

    @Test
    fun showsAreGroupedUnderAmPmNmAndTheCurrentOneIsRedAndItsPositionReported() {
        controller.onBuildFinishAndgetTodayPosition = { todayPosition = it }

        // A show is current from its start until the next show's start, even across sections.
        val day = listOf(show("a1", -180), show("a2", -60))
        assertEquals(listOf("AM", "a1", "-", "a2*", "PM", "p1", "-", "p2", "NM", "n1"),
            build(epgDayOfNow(), Programme(day, listOf(show("n1", 180)), listOf(show("p1", 60), show("p2", 120)))))
        assertEquals(4, todayPosition)

        // The last night show runs until 06:30 of the next day.
        val night = Programme(day, listOf(show("n1", -10)), listOf(show("p1", -30)))
        assertEquals(listOf("AM", "a1", "-", "a2", "PM", "p1", "NM", "n1*"), build(epgDayOfNow(), night))
        assertEquals(8, todayPosition)

        // Another day's programme marks nothing, and the position starts again from 0.
        val yesterday = epgDayOfNow().apply { add(Calendar.DATE, -1) }
        assertEquals(listOf("AM", "a1", "-", "a2", "PM", "p1", "NM", "n1"), build(yesterday, night))
        assertEquals(0, todayPosition)
    }
}
