package com.oblania.oblania18.ViewHolder

import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.DataClass.EventBusMessage.HorseNotesUpadtedMessage
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.R
import com.oblania.oblania18.SQLRoom.HorseNotesData
import com.oblania.oblania18.SQLRoom.HorseNotesDataDatabase
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.startMainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import java.util.Collections

/** J13: the notes popup over the race card saves a runner's notes in the app's Room database. */
@RunWith(RobolectricTestRunner::class)
class HorseNotesPopupJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    class UpdatedNotes {
        val messages: MutableList<HorseNotesUpadtedMessage> = Collections.synchronizedList(mutableListOf())
        @Subscribe fun on(message: HorseNotesUpadtedMessage) { messages.add(message) }
    }

    @Test
    fun aCircleAndARemarkAreSavedForTheRunner() {
        val activity = startMainActivity(backend)
        val db: HorseNotesDataDatabase = activity.kodein.direct.instance()
        val updated = UpdatedNotes().also { EventBus.getDefault().register(it) }
        val runner = Gson().fromJson("""{"horseBrandNo":"A123","horseName":"Quick Star","runnerNo":4}""",
            RaceDetailResponse.Data.Runner::class.java)
        runner.horseNoteData = HorseNotesData("2026-12-17", "A123", "3")

        activity.showTheHorseNotesPopup(runner, 0)
        val popup = activity.findViewById<View>(R.id.fl_horse_notes_popup)
        assertEquals(View.VISIBLE, popup.visibility)
        fun saved() = db.horseNotesDataDao().findSpecificHorseNotesData("2026-12-17", "A123", "3").blockingFirst()

        popup.findViewById<View>(R.id.ll_circle_mark).performClick()
        idleUntil { saved().singleOrNull()?.has_circle == true && updated.messages.size == 1 }
        popup.findViewById<View>(R.id.ll_add_mark_container).performClick()
        popup.findViewById<EditText>(R.id.ed_remark).setText("likes soft ground")
        popup.findViewById<View>(R.id.rl_remark_bt).performClick()
        idleUntil { saved().singleOrNull()?.remark == "likes soft ground" && updated.messages.size == 2 }

        val note = saved().single()
        assertTrue(note.has_circle)
        assertEquals("likes soft ground", note.remark)
        assertEquals(List(2) { HorseNotesUpadtedMessage("2026-12-17", "3") }, updated.messages)
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.iv_circle_around_name).visibility)
        EventBus.getDefault().unregister(updated)
    }
}
