/*
 * Exercises the Triple-Trio game screens against seeded answers. The first test follows the game
 * flag to the landing page, then the ranking board and the member's result page, checking that the
 * campaign id from landing/detail is sent with each game request. The second opens a race card
 * through EventBus and picks the first five runners by their game icons. It checks that join
 * becomes enabled only after five recorded choices, then confirms the entry through the dialog and
 * sees join disabled again. A @Before seeds a member name, so every test runs with one.
 */
package com.oblania.oblania18.Page.GamePage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.DataClass.EventBusMessage.ShowHoresListLiveMessage
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.Page.GameBoard.GameBoardFragment
import com.oblania.oblania18.Page.GameResultPage.GameResultFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The Triple-Trio game: its landing page, ranking and my results, and five picks on a race card joined as an entry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a screen tall enough for a runner's whole row
class TripleTrioGameJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    @Before fun aMemberWithANickname() {
        backend.answers["user/register/detail"] = """{"errorCode":0,"data":{"name":"Ada"}}"""
    }

    /**
     * Collects the text of every TextView under this view, depth-first in child order. Other
     * non-group views add nothing, so a page's texts can be searched without knowing their ids.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun theGameFlagOpensTheLandingPageWithItsRankingAndMyResults() {
        // campaignId 7 is the value that every later game request must carry.
        backend.answers["landing/detail"] = """{"errorCode":0,"data":{"tripleTrioGame":{"campaignId":7}}}"""
        backend.answers["gameTripleTrio/landing"] = """{"errorCode":0,"data":{"content":"Pick five, score three"}}"""
        backend.answers["gameTripleTrio/ranking"] = """{"errorCode":0,"data":{"title":"Leaders","rankinglist":[{"rankingNo":1,"name":"Ada","score":30}]}}"""
        backend.answers["gameTripleTrio/score"] = """{"errorCode":0,"data":{"title":"My results","name":"Ben","score":12,"rankingNo":4}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)
        val flag = activity.findViewById<View>(R.id.iv_game_flag)
        // tap touches the window at the view's centre, and a hidden flag would not take that
        // touch, so the test waits for the flag to become visible first.
        idleUntil { flag.visibility == View.VISIBLE }

        tap(flag)
        idleUntil { activity.page()?.view?.findViewById<TextView>(R.id.tv_content)?.text?.isNotEmpty() == true }
        val landing = activity.page()!!.requireView()
        assertEquals("Pick five, score three", landing.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("7", backend.requested("gameTripleTrio/landing").single()["campaignId"])

        tap(landing.findViewById(R.id.tv_rank))
        // childCount 1 matches the single ranking entry seeded.
        idleUntil { activity.page()?.view?.findViewById<RecyclerView>(R.id.rv_ranking)?.childCount == 1 }
        assertTrue(activity.page() is GameBoardFragment)
        assertTrue(activity.page()!!.requireView().texts().containsAll(listOf("Leaders", "Ada", "30")))
        assertEquals("7", backend.requested("gameTripleTrio/ranking").single()["campaignId"])

        tap(activity.page()!!.requireView().findViewById(R.id.iv_back))
        idleUntil { activity.page() is GameFragment }
        tap(activity.page()!!.requireView().findViewById(R.id.tv_result))
        // Waits for the score text "12" rather than the page type, so the score answer has already
        // been shown.
        idleUntil { activity.page()?.view?.findViewById<TextView>(R.id.tv_game_total_score)?.text?.toString() == "12" }
        val results = activity.page()!!.requireView()
        assertTrue(activity.page() is GameResultFragment)
        assertEquals(listOf("Ben", "4"), listOf(R.id.tv_name, R.id.tv_game_rank).map { results.findViewById<TextView>(it).text.toString() })
        assertEquals("7", backend.requested("gameTripleTrio/score").single()["campaignId"])
    }

    @Test
    fun fivePicksOnARaceCardEnableJoinAndAreConfirmed() {
        // Five runners, numbered 1 to 5, with brand numbers H1 to H5 and names Horse 1 to Horse 5.
        val runners = (1..5).joinToString(",") { """{"runnerNo":$it,"horseBrandNo":"H$it","horseName":"Horse $it"}""" }
        backend.answers["race/detail"] = """{"errorCode":0,"data":{"haveGameTripleTrio":true,"tripleTrioGame":{"campaignId":7},
            "raceList":[{"raceNo":1,"fixtureDate":"2026-12-17","haveGameTripleTrio":true}],"runnerList":[$runners]}}"""
        StaticMethodObject.getInstance().setIsHorseListLiveTutorialNeed(false) // a device that has seen the card's tutorials
        val activity = startMainActivity(backend)
        // The message carries season, meeting and race. The same three values must come back in
        // the confirmation request.
        EventBus.getDefault().post(ShowHoresListLiveMessage("2026", "3", "1"))
        idleUntil { activity.page()?.view?.findViewById<View>(R.id.tv_join_bt) != null }
        val card = activity.page()!!.requireView()
        val list = card.findViewById<RecyclerView>(R.id.ev_vertical)
        /** The list scrolled to its row [n] (the banner is row 0), as a finger's swipe would. */
        fun row(n: Int): View {
            (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(n, 0)
            // The holder exists only once the list has laid out that row after the scroll.
            idleUntil { list.findViewHolderForAdapterPosition(n) != null }
            return list.findViewHolderForAdapterPosition(n)!!.itemView
        }
        // Join sits in the banner at row 0, so each call scrolls the list back to the top before
        // reading it.
        fun join() = row(0).findViewById<TextView>(R.id.tv_join_bt)
        assertEquals(false, join().isEnabled)

        // Row n holds runner n because row 0 is the banner. Each pick waits until the nth choice
        // request is recorded, so the picks stay in order.
        for (n in 1..5) {
            assertTrue("Horse $n" in row(n).texts())
            tap(row(n).findViewById(R.id.iv_game_icon))
            idleUntil { backend.requested("race/gameTripleTrio/choice").size == n }
        }
        idleUntil { join().isEnabled }
        // The choices are expected in tap order, H1 to H5.
        assertEquals((1..5).map { "H$it" }, backend.requested("race/gameTripleTrio/choice").map { it["horseBrandNo"] })
        val slots = listOf(R.id.tv_horse_1_name, R.id.tv_horse_2_name, R.id.tv_horse_3_name, R.id.tv_horse_4_name, R.id.tv_horse_5_name)
        // Each banner slot shows the horse picked in that position.
        assertEquals((1..5).map { "Horse $it" }, slots.map { row(0).findViewById<TextView>(it).text.toString() })

        tap(join())
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // button1 is the dialog's positive button.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
        idleUntil { backend.requested("race/gameTripleTrio/confirmation").isNotEmpty() }
        val entry = backend.requested("race/gameTripleTrio/confirmation").single()
        assertEquals(listOf("2026", "3", "1"), listOf(entry["seasonCode"], entry["meetingNo"], entry["raceNo"]))
        // Join is expected to turn off once the confirmation has been handled, so the test waits
        // for that.
        idleUntil { !join().isEnabled }
        assertEquals(false, join().isEnabled)
    }
}
