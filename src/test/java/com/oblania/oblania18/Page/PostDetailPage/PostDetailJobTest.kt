/*
 * Opens post 5's detail page straight through MainActivity.startPostDetailPage and checks two taps
 * on its first reply. The reply's content is an at-sign followed by a JSON object with names and
 * an id. The row shows the at-sign and the name, and tapping it opens HorseDetailFragment with
 * that id as horseBrandNo. After going back, the reply's image opens ImageFragmentFragment with
 * the reply's imageUrl as its imageLink.
 */
package com.oblania.oblania18.Page.PostDetailPage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.Page.HorseDetailPage.HorseDetailFragment
import com.oblania.oblania18.Page.ImagePage.ImageFragmentFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A reply on a post's page: its mentioned horse and its image open their pages. */
@RunWith(RobolectricTestRunner::class)
class PostDetailJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    @Test
    fun aRepliesHorseAndImageOpenTheirPages() {
        backend.answers["forum/post/reply/list"] = """{"errorCode":0,"data":{"totalPage":1,"replies":[{"replyId":9,"floor":1,
            "content":"@{\"en\":\"Quick Star\",\"sc\":\"Quick Star\",\"tc\":\"Quick Star\",\"id\":\"A123\"}",
            "imageUrl":"http://127.0.0.1:9/reply.jpg","repliedBy":{"userId":2,"name":"Amy"}}]}}"""
        val activity = startMainActivity(backend)
        activity.startPostDetailPage(5)
        // row() reads the current page's list on every call. After onBackPressed the test waits
        // for it to be non-null again before tapping the image, rather than reusing a view found
        // before leaving.
        fun row() = activity.page()?.view?.findViewById<RecyclerView>(R.id.rv_post_detail)?.getChildAt(0)
        idleUntil { row() != null }

        val horse = row()!!.findViewById<TextView>(R.id.tv_post_detail_text)
        assertEquals("@Quick Star", horse.text.toString())
        tap(horse)
        idleUntil { activity.page() is HorseDetailFragment }
        assertEquals("A123", (activity.page() as HorseDetailFragment).horseBrandNo)

        activity.onBackPressed()
        idleUntil { row() != null }
        tap(row()!!.findViewById<View>(R.id.iv_post_detail))
        idleUntil { activity.page() is ImageFragmentFragment }
        assertEquals("http://127.0.0.1:9/reply.jpg", (activity.page() as ImageFragmentFragment).imageLink)
    }
}
