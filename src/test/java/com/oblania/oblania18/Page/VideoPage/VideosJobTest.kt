/*
 * Follows the video tab from a programme to one of its videos and on to the full-screen player. It
 * also follows the home page's live stream card into the embedded mini-player. The first test
 * drives video/program/list, video/list for programId 6 and video/detail for videoId 61. It then
 * reads the intents the activity started and finds the one aimed at FullScreenVideoPlayerActivity,
 * carrying the detail's videoUrl under BUNDLE_KEY_LINK. The second test taps the stream card once
 * it is shown and expects fl_youtube_container visible, with the answer's video id inside
 * ypv_youtube.
 */
package com.oblania.oblania18.Page.VideoPage

import android.content.Intent
import android.view.View
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.FullScreenVidoPlayerPage.FullScreenVideoPlayerActivity
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.shownText
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J10: a programme's video plays in the full-screen player; a YouTube stream plays in the mini-player. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class VideosJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    @Test
    fun aProgrammesVideoIsHandedToThePlayer() {
        backend.answers["video/program/list"] = """{"errorCode":0,"data":{"videoProgramList":[{"programId":6,"title":"Race Replays"}]}}"""
        backend.answers["video/list"] = """{"errorCode":0,"data":[{"videoList":[{"videoId":61,"title":"Race 1 replay"}]}]}"""
        backend.answers["video/detail"] = """{"errorCode":0,"data":{"videoList":[{"videoUrl":"http://127.0.0.1/v/61.m3u8"}]}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)

        tap(activity.findViewById(R.id.ll_18))
        tap(shownText(activity, "Race Replays"))
        tap(shownText(activity, "Race 1 replay"))
        // The first start may also ask for permissions; the player is the activity started by name.
        val started = mutableListOf<Intent>()
        // nextStartedActivity hands back each started intent once and then null, so each poll
        // drains all of them into started. The loop stops when any intent names a component.
        idleUntil { started += generateSequence { shadowOf(activity).nextStartedActivity }; started.any { it.component != null } }

        // single fails if more than one collected intent names a component, so exactly one
        // explicit start is accepted.
        val player = started.single { it.component != null }
        assertEquals(FullScreenVideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("http://127.0.0.1/v/61.m3u8", player.getStringExtra("BUNDLE_KEY_LINK"))
        assertEquals("6", backend.requested("video/list").single()["programId"])
        assertEquals("61", backend.requested("video/detail").single()["videoId"])
    }

    @Test
    fun theHomeStreamPlaysInTheYoutubeMiniPlayer() {
        backend.answers["kol/streaming/list"] = """{"errorCode":0,"data":{"kolStreamingList":[{"youtubeVideoId":"yt-4711"}]}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)
        val card = activity.findViewById<View>(R.id.cl_kol_live_container)
        // The card is tapped only once it is shown, after kol/streaming/list has answered.
        idleUntil { card.isShown }

        tap(card)
        // The container must be visible right after the tap, with no wait in between.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fl_youtube_container).visibility)
        // The player stand-in shows the id of the video it was given.
        assertEquals(R.id.ypv_youtube, (shownText(activity, "yt-4711").parent as View).id)
    }
}
