/*
 * Checks MeetingAdapter against three meetings. Each row shows its date as dd/MM over the year,
 * and only the first row starts selected. Tapping a row reports that meeting to
 * meetIngClickListener and moves the selection there.
 */
package com.oblania.oblania18.Adapter

import android.view.View
import android.widget.FrameLayout
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.DataClass.GsonObject.GetLatest10RaceResponse.Data.RaceHistory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MeetingAdapterTest {
    @get:Rule val process = AppProcess()

    @Test
    fun theFirstMeetingStartsSelectedAndATapMovesTheSelectionAndReportsTheMeeting() {
        val adapter = MeetingAdapter()
        val meetings = listOf(RaceHistory("2019-05-12", 1, null), RaceHistory("2019-05-08", 2, null), RaceHistory("2018-12-30", 3, null))
        adapter.raceHistoryList = meetings
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // One holder per item, bound by hand through bindAll, since no RecyclerView lays them out
        // here.
        val rows = List(adapter.itemCount) { adapter.onCreateViewHolder(parent, 0) }
        fun bindAll() = rows.forEachIndexed { position, row -> adapter.onBindViewHolder(row, position) }
        fun selected() = rows.map { it.ivBackground.visibility == View.VISIBLE }

        bindAll()
        assertEquals(listOf("12/05", "08/05", "30/12"), rows.map { it.tvDay.text.toString() })
        assertEquals(listOf("2019", "2019", "2018"), rows.map { it.tvYear.text.toString() })
        // Selection is read from whether ivBackground is visible.
        assertEquals(listOf(true, false, false), selected())

        val tapped = mutableListOf<RaceHistory>()
        adapter.meetIngClickListener = { tapped.add(it) }
        rows[2].clMainContainer.performClick()
        // Rows are rebound so their backgrounds show the selection the tap recorded.
        bindAll()
        assertEquals(listOf(meetings[2]), tapped)
        assertEquals(listOf(false, false, true), selected())
    }
}
