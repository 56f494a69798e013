/*
 * Builds an epg/list answer from the current clock, then opens the TV guide from the videos tab
 * and checks the text colours: the show on air now in deepRed, and a later show and another day's
 * show in greyishBrown. A guide day runs from 06:30, so before that time today's guide belongs to
 * the previous date. show sorts a time into the AM, PM or NM section for its guide day, and
 * guideDay writes one day's JSON with all three sections.
 */
package com.oblania.oblania18.Page.EPGPage

import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.page
import com.oblania.oblania18.shownText
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** J9: the TV guide, opened from the videos tab, lists its days; the show on air now is marked. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TvGuideJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    private fun Calendar.format(pattern: String) = SimpleDateFormat(pattern, Locale.ENGLISH).format(time)

    /** A show at [time] in the guide of [day], which runs from its 06:30 to 06:30 of the next date: AM, PM, or NM after midnight. */
    private fun show(name: String, time: Calendar, day: Calendar) = Triple(
        when {
            // A time whose date differs from the guide day falls after midnight: for a guide day
            // on the 5th, a show at 00:10 on the 6th goes in NM.
            time.format("yyyyMMdd") != day.format("yyyyMMdd") -> "NM"
            time.get(Calendar.HOUR_OF_DAY) < 12 -> "AM"
            else -> "PM"
        }, name, time.format("HH:mm"))

    /**
     * Each of the three sections is always written, empty or not, in the order AM, PM, NM.
     */
    private fun guideDay(day: Calendar, vararg shows: Triple<String, String, String>) =
        """{"showDate":"${day.format("yyyy-MM-dd")}","programme":{""" + listOf("AM", "PM", "NM").joinToString(",") { section ->
            "\"$section\":[" + shows.filter { it.first == section }.joinToString(",") { """{"name":"${it.second}","time":"${it.third}"}""" } + "]"
        } + "}}"

    @Test
    fun theGuideMarksTheShowOnNowAndShowsAnotherDay() {
        val now = Calendar.getInstance()
        // At 05:00 the minutes count is 300, under 390, so the guide day moves back to yesterday's
        // date.
        val today = (now.clone() as Calendar).apply { if (get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE) < 6 * 60 + 30) add(Calendar.DATE, -1) }
        val tomorrow = (today.clone() as Calendar).apply { add(Calendar.DATE, 1) }
        // Shows one minute before and one minute after now. The first has started and the second
        // has not, so only the first should be marked.
        fun minutesFromNow(n: Int) = (now.clone() as Calendar).apply { add(Calendar.MINUTE, n) }
        backend.answers["epg/list"] = """{"errorCode":0,"data":{"programmeList":[""" +
            guideDay(today, show("Now Show", minutesFromNow(-1), today), show("Later Show", minutesFromNow(1), today)) + "," +
            guideDay(tomorrow, Triple("AM", "Tomorrow Show", "09:00")) + "]}}"
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)

        tap(activity.findViewById(R.id.ll_18))
        tap(activity.findViewById(R.id.iv_television))
        assertTrue(activity.page() is EPGFragment)
        assertEquals(activity.getColor(R.color.deepRed), shownText(activity, "Now Show").currentTextColor)
        assertEquals(activity.getColor(R.color.greyishBrown), shownText(activity, "Later Show").currentTextColor)

        // Day tabs are labelled dd/MM. Tapping the next guide day's label switches the list to
        // that day's shows.
        tap(shownText(activity, tomorrow.format("dd/MM")))
        assertEquals(activity.getColor(R.color.greyishBrown), shownText(activity, "Tomorrow Show").currentTextColor)
    }
}
