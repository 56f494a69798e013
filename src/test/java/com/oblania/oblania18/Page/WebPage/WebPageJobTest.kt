/*
 * Opens a race's results link in the in-app web page. The Races tab lists one race with status
 * result, and tapping it loads race/detail. The dollar icon on that page opens WebFragment. The
 * tutorial flags are set to false before the start, and the alert close icon is tapped only if
 * shown. The WebView's last loaded URL must equal the resultUrl from race/detail, and that request
 * must ask for raceNo 1.
 */
package com.oblania.oblania18.Page.WebPage

import android.view.View
import android.webkit.WebView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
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

/** J12: a link the backend sends, here a race's results, opens in the app's web page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class WebPageJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    @Test
    fun aRacesResultsOpenInTheWebPage() {
        backend.answers["race/list"] = """{"errorCode":0,"data":{"seasonCode":"2026","meetingNo":3,"raceList":[{"raceNo":1,"raceName":"Sprint Cup","status":"result"}]}}"""
        backend.answers["race/detail"] = """{"errorCode":0,"data":{"raceList":[{"raceNo":1,"fixtureDate":"2026-12-17","status":"result"}],
            "runnerList":[{"runnerNo":1,"horseBrandNo":"A123","horseName":"Quick Star"}],"resultList":[{"finishPosition":"1","horseName":"Quick Star"}],
            "resultUrl":"http://127.0.0.1/results/2026-3-1"}}"""
        StaticMethodObject.getInstance().apply {
            saveDeviceHasLogin(true)
            // a member who has seen the race tutorials
            setIsRunTutorialNeed(false)
            setIsHorseListLiveTutorialNeed(false)
            setIsHorseListResultTutorialNeed(false)
        }
        val activity = startMainActivity(backend)

        tap(activity.findViewById(R.id.ll_inf))
        // The race row is found before the alert is dealt with; the close icon is tapped only when
        // shown, since the alert may not appear.
        val race = shownText(activity, "Sprint Cup")
        activity.findViewById<View>(R.id.iv_alert_close).takeIf { it.isShown }?.let { tap(it) }
        tap(race)
        var results: View? = null
        // results is assigned inside the condition, so the icon found there, and only once it is
        // shown, is the one tapped next.
        idleUntil { results = activity.page()?.view?.findViewById<View>(R.id.iv_dollar)?.takeIf { it.isShown }; results != null }
        tap(results!!)

        idleUntil { activity.page() is WebFragment }
        val web = activity.page()!!.requireView().findViewById<WebView>(R.id.web_view)
        assertEquals("http://127.0.0.1/results/2026-3-1", shadowOf(web).lastLoadedUrl)
        assertEquals("1", backend.requested("race/detail").single()["raceNo"])
    }
}
