/*
 * Opens a post from the home page by posting HomeLandingPostclickMessage(7) on the default
 * EventBus instead of tapping a view. It then checks that PostDetailFragment asked for reply page
 * 1 of post 7 and labels it Page 1 out of a totalPage of 3. The first wait holds until the
 * fragment is shown and the reply-list request has been recorded.
 */
package com.oblania.oblania18.Page.PostDetailPage

import android.widget.TextView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.DataClass.EventBusMessage.HomeLandingPostclickMessage
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A post tapped on the home page opens its replies, a page at a time. */
@RunWith(RobolectricTestRunner::class)
class ReplyPageJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    @Test
    fun aReplyPageShowsItsNumber() {
        backend.answers["forum/post/reply/list"] = """{"errorCode":0,"data":{"title":"Derby day","postedBy":2,"totalPage":3,
            "replies":[{"replyId":11,"floor":1,"content":"Nice run","repliedBy":{"userId":2}}]}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)

        EventBus.getDefault().post(HomeLandingPostclickMessage(7))
        idleUntil { activity.page() is PostDetailFragment && backend.requested("forum/post/reply/list").isNotEmpty() }
        val page = activity.page()!!.requireView().findViewById<TextView>(R.id.tv_page)
        // The label text is polled before the assertions, which require exactly one reply-list
        // request, for postId 7 and getPage 1.
        idleUntil { page.text.toString() == "Page 1" }

        assertEquals("Page 1", page.text.toString())
        assertEquals(listOf("7", "1"), backend.requested("forum/post/reply/list").single().let { listOf(it["postId"], it["getPage"]) })
    }
}
