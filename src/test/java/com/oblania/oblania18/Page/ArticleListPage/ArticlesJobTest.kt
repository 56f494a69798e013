/*
 * Walks the articles flow on a logged-in device: a tab tap lists the seeded column, tapping its
 * title lists its article, and tapping that opens the detail page. Every answer is seeded before
 * launch. The assertions check the shown detail title and also that the ids from the earlier
 * answers were passed on as columnId and articleId.
 */
package com.oblania.oblania18.Page.ArticleListPage

import android.widget.TextView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.Page.ArticleTitleDetailPage.ArticleTitleDetailFragment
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
import org.robolectric.annotation.Config

/** J2: the articles tab lists the columns; a column lists its articles; an article opens to read. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ArticlesJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    @Test
    fun anArticleOfAColumnOpensAsTheBackendSentIt() {
        backend.answers["article/column/list"] = """{"errorCode":0,"data":{"articleColumnList":[{"columnId":3,"title":"Trackside"}]}}"""
        backend.answers["article/list"] = """{"errorCode":0,"data":{"articleList":[{"articleId":42,"title":"Going firm"}]}}"""
        backend.answers["article/detail"] = """{"errorCode":0,"data":{"title":"Going firm at Sha Tin","content":"<p>Full story</p>"}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)

        tap(activity.findViewById(R.id.ll_horse))
        // No idleUntil sits between these taps. They rely on tap idling the main looper for 100 ms
        // after each touch, and on shownText finding the title by then.
        tap(shownText(activity, "Trackside"))
        tap(shownText(activity, "Going firm"))
        // The cast to the detail fragment keeps the wait going while the list page is still shown.
        idleUntil { (activity.page() as? ArticleTitleDetailFragment)?.view?.findViewById<TextView>(R.id.tv_title)?.text?.isNotEmpty() == true }

        assertEquals("Going firm at Sha Tin", activity.page()!!.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        // The ids are numbers in the JSON answers. They are recorded as the strings the app sent,
        // so they are compared as "3" and "42".
        assertEquals("3", backend.requested("article/list").single()["columnId"])
        assertEquals("42", backend.requested("article/detail").single()["articleId"])
    }
}
