/*
 * Exercises the search page opened from the top bar's search icon. Setting text on ed_search sends
 * common/search with that text as searchWord. The answer's horse, jockey and trainer lists then
 * show as rows, which the shown helper finds by their text. The first test taps a jockey result
 * and checks that JockeyDetailFragment asks jockey/detail for that jockey's id. The second shows
 * that a failed search does not stop later text from being searched.
 */
package com.oblania.oblania18.Page.SearchPage

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.JockeyDetailPage.JockeyDetailFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import com.oblania.oblania18.textView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The top bar's search: a word typed lists the horses, jockeys and trainers found, and a result opens its page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a screen tall enough for the results
class SearchJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    /**
     * Returns the view in the current page with the given text, or null while the page or its view
     * is missing, so idleUntil conditions can poll it.
     */
    private fun MainActivity.shown(text: String) = page()?.view?.textView(text)

    @Test
    fun aWordListsWhatMatchesAndAJockeyOpensTheirPage() {
        backend.answers["common/search"] = """{"errorCode":0,"data":{"horseList":[{"horseBrandNo":"A123","horseName":"Quick Star"}],
            "jockeyList":[{"hkjcJockeyId":"J7","jockeyName":"Star Rider"}],"trainerList":[{"hkjcTrainerId":"T9","trainerName":"Star Stable"}]}}"""
        backend.answers["jockey/detail"] = """{"errorCode":0,"data":{"hkjcJockeyId":"J7","jockeyName":"Star Rider"}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)

        tap(activity.findViewById(R.id.iv_search))
        activity.page()!!.requireView().findViewById<EditText>(R.id.ed_search).setText("Star")
        // Star Stable comes from trainerList, the last list in the answer, so its appearance is
        // taken as the results being shown.
        idleUntil { activity.shown("Star Stable") != null }

        assertEquals("Star", backend.requested("common/search").single()["searchWord"])
        assertTrue(activity.shown("Quick Star") != null && activity.shown("Star Rider") != null)
        tap(activity.shown("Star Rider")!!)
        idleUntil { activity.page() is JockeyDetailFragment && backend.requested("jockey/detail").isNotEmpty() }
        // The id sent is J7, the hkjcJockeyId of the tapped result, not its displayed name.
        assertEquals("J7", backend.requested("jockey/detail").single()["hkjcJockeyId"])
    }

    @Test
    fun aWordTypedAfterAFailedSearchIsSearched() {
        backend.answers["common/search"] = """{"errorCode":1,"errorMsg":"busy"}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)
        tap(activity.findViewById(R.id.iv_search))
        val field = activity.page()!!.requireView().findViewById<EditText>(R.id.ed_search)
        // "Sta" gets errorCode 1 and the error dialog. The answer is changed only after that
        // dialog shows, so only the second word gets results.
        field.setText("Sta")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        backend.answers["common/search"] = """{"errorCode":0,"data":{"horseList":[{"horseBrandNo":"A123","horseName":"Quick Star"}]}}"""
        field.setText("Star")
        idleUntil { activity.shown("Quick Star") != null }
        // Both words must reach the backend, in typing order: Sta, then Star.
        assertEquals(listOf("Sta", "Star"), backend.requested("common/search").map { it["searchWord"] })
    }
}
