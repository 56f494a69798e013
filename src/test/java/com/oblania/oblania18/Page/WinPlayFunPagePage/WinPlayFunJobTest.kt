/*
 * Drives the main activity against a scripted backend. The fun tab shows a group from the first
 * list answer, a tap on the group asks for the list with that group's id, and the returned item
 * opens a detail page whose title must match the detail answer.
 */
package com.oblania.oblania18.Page.WinPlayFunPagePage

import android.widget.TextView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.Page.WinPlayFunDetailPage.WinPlayFunDetailFragment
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

/** J11: the Win Play Fun tab lists the items; a group lists its own; an item opens to read. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class WinPlayFunJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    @Test
    fun anItemOfAGroupOpensAsTheBackendSentIt() {
        backend.answers["adHoc/list"] = """{"errorCode":0,"data":{"adHocList":[{"adHocId":5,"isGroup":true,"title":"Summer Cup"}]}}"""
        backend.answers["adHoc/detail"] = """{"errorCode":0,"data":{"title":"Lucky draw winners","content":"<p>All names</p>"}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)

        tap(activity.findViewById(R.id.ll_fun))
        // shownText waits until the group is laid out on screen, so the first list answer has been
        // used before the next line swaps it for the group's items.
        val group = shownText(activity, "Summer Cup")
        backend.answers["adHoc/list"] = """{"errorCode":0,"data":{"adHocList":[{"adHocId":8,"title":"Lucky draw"}]}}"""
        tap(group)
        tap(shownText(activity, "Lucky draw"))
        // The detail arrives asynchronously; waiting for a non-empty title keeps the assertion
        // below from reading the page before it is filled.
        idleUntil { (activity.page() as? WinPlayFunDetailFragment)?.view?.findViewById<TextView>(R.id.tv_title)?.text?.isNotEmpty() == true }

        assertEquals("Lucky draw winners", activity.page()!!.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        // last() picks the request made by the group tap, which comes after the tab's own list
        // request.
        assertEquals("5", backend.requested("adHoc/list").last()["adHocId"])
        assertEquals("8", backend.requested("adHoc/detail").single()["adHocId"])
    }
}
