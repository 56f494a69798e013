/*
 * Opens the race card against a scripted backend with one runner, then opens the notes popup from
 * that runner's row and checks each step in the Room database taken from the activity's Kodein
 * container. The circle mark is saved and polled for before the remark is typed and sent, and the
 * row must then show the circle around the name.
 */
package com.oblania.oblania18.ViewHolder

import android.view.View
import android.widget.EditText
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.DataClass.EventBusMessage.ShowHoresListLiveMessage
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.R
import com.oblania.oblania18.SQLRoom.HorseNotesDataDatabase
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J13: the notes popup opened from a runner's row on the race card saves its notes in the app's Room database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a screen tall enough for the runner's row
class HorseNotesPopupJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    @Test
    fun aCircleAndARemarkAreSavedForTheRunner() {
        backend.answers["race/detail"] = """{"errorCode":0,"data":{"raceList":[{"raceNo":1,"fixtureDate":"2026-12-17"}],
            "runnerList":[{"runnerNo":4,"horseBrandNo":"A123","horseName":"Quick Star"}]}}"""
        val activity = startMainActivity(backend)
        val db: HorseNotesDataDatabase = activity.kodein.direct.instance()
        // The key uses the dashed fixtureDate from the race answer, the runner's horseBrandNo, and
        // the "3" that the posted message below carries as its second value.
        fun saved() = db.horseNotesDataDao().findSpecificHorseNotesData("2026-12-17", "A123", "3").blockingFirst()
        EventBus.getDefault().post(ShowHoresListLiveMessage("2026", "3", "1"))
        idleUntil { activity.page()?.view?.findViewById<View>(R.id.iv_dot) != null }
        val card = activity.page()!!.requireView()

        tap(activity.findViewById(R.id.fl_tutorial)) // the card's first-time tutorial, tapped away
        tap(card.findViewById(R.id.iv_dot))
        val popup = activity.findViewById<View>(R.id.fl_horse_notes_popup)
        assertEquals(View.VISIBLE, popup.visibility)
        tap(popup.findViewById(R.id.ll_circle_mark))
        // The save is asynchronous, so the test waits for it before the next tap; singleOrNull
        // also keeps the wait going while more than one row matches.
        idleUntil { saved().singleOrNull()?.has_circle == true }
        tap(popup.findViewById(R.id.ll_add_mark_container))
        popup.findViewById<EditText>(R.id.ed_remark).setText("likes soft ground")
        tap(popup.findViewById(R.id.rl_remark_bt))
        idleUntil { saved().singleOrNull()?.remark == "likes soft ground" }

        // The circle is still set after the remark save, so saving the remark did not reset the
        // circle flag on the stored row.
        assertTrue(saved().single().has_circle)
        idleUntil { card.findViewById<View>(R.id.iv_circle_around_name).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.iv_circle_around_name).visibility)
    }
}
