/*
 * Drives the forum thread page through the whole app under Robolectric. Each test sets the
 * backend's canned answers by request path, and afterwards checks the parameters it recorded per
 * path. openThread is the shared entry: it registers the member detail and a one-row forum list
 * and marks the device as logged in. It then starts MainActivity, taps the forum tab and then the
 * first row, and returns once the reply list has a first child. Each test sets its reply-list
 * answer before calling openThread, because opening the thread already requests it. An answer
 * changed afterwards only reaches requests made after that.
 */
package com.oblania.oblania18.Page.PostDetailPage

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.QuoteReplyPostPage.QuoteReplyPostFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A forum thread opened from its row: its replies show, and a member likes it, reports a reply, quotes one and follows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ForumThreadJobTest {
    /**
     * backend.answers maps a request path to the JSON it answers with, and backend.requested(path)
     * lists the parameter maps of the requests made to that path.
     */
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    /**
     * Looks up a RecyclerView by id in the view of the fragment page() returns, yielding null
     * while no page or view exists, so the idleUntil conditions can poll it safely.
     */
    private fun MainActivity.rows(id: Int) = page()?.view?.findViewById<RecyclerView>(id)

    /** Post 7's thread, opened from the forum's list by a member with a nickname. */
    private fun openThread(): MainActivity {
        backend.answers["user/register/detail"] = """{"errorCode":0,"data":{"userId":1,"name":"Bob"}}"""
        backend.answers["forum/post/list"] = """{"errorCode":0,"data":{"postList":[{"postId":7,"class":"common","title":"Derby day","postedBy":{"userId":2,"name":"Amy"}}]}}"""
        // Set before startMainActivity so the activity starts with the device counted as logged
        // in.
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)

        tap(activity.findViewById(R.id.ll_forum))
        // The first row exists only after the list is filled from forum/post/list, so the tap
        // waits for child 0; tapping earlier would dereference null.
        idleUntil { activity.rows(R.id.rv_forum)?.getChildAt(0) != null }
        tap(activity.rows(R.id.rv_forum)!!.getChildAt(0).findViewById(R.id.ll_post_item_container))
        // Returning only once the reply list has a child means every test starts with
        // forum/post/reply/list already requested and its first page bound.
        idleUntil { activity.rows(R.id.rv_post_detail)?.getChildAt(0) != null }
        return activity
    }

    @Test
    fun aThreadShowsItsRepliesAndTakesALikeAReportAndAQuote() {
        // The device answer supplies the report reasons; its one entry, Spam with id 4, is what
        // the report dialog lists and what the report request must carry.
        backend.answers["common/device"] = """{"errorCode":0,"data":{"forumPostReplyReportType":[{"reason":"Spam","reportTypeId":4}]}}"""
        // likeCount starts at 3 and myLike is empty, so the later 9 can only come from the like
        // answer; adding one locally would give 4.
        backend.answers["forum/post/reply/list"] = """{"errorCode":0,"data":{"title":"Derby day","totalPage":1,"likeCount":3,"dislikeCount":0,"myLike":"",
            "replies":[{"replyId":11,"floor":1,"content":"Nice run","repliedBy":{"userId":2,"name":"Amy"}}]}}"""
        backend.answers["forum/post/like"] = """{"errorCode":0,"data":{"likeCount":9,"dislikeCount":0,"currentLike":"like"}}"""
        val activity = openThread()
        val page = activity.page()!!.requireView()
        val reply = activity.rows(R.id.rv_post_detail)!!.getChildAt(0)
        assertEquals("Derby day", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Nice run", reply.findViewById<TextView>(R.id.tv_post_detail_text).text.toString())
        // postId 7 is the id of the forum row tapped in openThread, carried through to the
        // reply-list request.
        assertEquals("7", backend.requested("forum/post/reply/list").single()["postId"])

        tap(page.findViewById(R.id.iv_like))
        // Waiting for the label to read 9 covers the round trip to forum/post/like, whose single
        // request must carry postId 7 and likeType like.
        idleUntil { page.findViewById<TextView>(R.id.tv_like).text.toString() == "9" }
        assertEquals(listOf("7", "like"), backend.requested("forum/post/like").single().let { listOf(it["postId"], it["likeType"]) })
        assertEquals("9", page.findViewById<TextView>(R.id.tv_like).text.toString())

        // Each call taps the reply's dot icon anew and looks the item up in the latest popup
        // window, so report and quote each get a freshly opened menu.
        fun menu(item: Int): View {
            tap(reply.findViewById(R.id.iv_dot))
            return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(item)
        }
        tap(menu(R.id.tv_report))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog's rows come from the common/device answer; tapping its only row sends the
        // report with reply id 11 and reason id 4.
        val reasons = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals("Spam", (reasons.getChildAt(0) as TextView).text.toString())
        tap(reasons.getChildAt(0))
        idleUntil { backend.requested("forum/post/reply/report").isNotEmpty() }
        assertEquals(listOf("11", "4"), backend.requested("forum/post/reply/report").single().let { listOf(it["replyId"], it["reportTypeId"]) })

        // Quoting opens QuoteReplyPostFragment. Text is set only once med_input is enabled, and
        // the sent reply must carry the thread's postId 7, the typed content and refReplyId 11 of
        // the quoted reply.
        tap(menu(R.id.tv_quote))
        idleUntil { (activity.page() as? QuoteReplyPostFragment)?.view?.findViewById<EditText>(R.id.med_input)?.isEnabled == true }
        activity.page()!!.requireView().findViewById<EditText>(R.id.med_input).setText("Agreed")
        tap(activity.getReplyButton())
        idleUntil { backend.requested("forum/post/reply").isNotEmpty() }
        assertEquals(listOf("7", "Agreed", "11"), backend.requested("forum/post/reply").single().let { listOf(it["postId"], it["content"], it["refReplyId"]) })
    }

    @Test
    fun aPageThatFailedToLoadLeavesTheShownRepliesScrolling() {
        // Page 1 holds 60 replies built from the range 1..60, enough rows to scroll, and totalPage
        // 2 gives the page picker a second entry.
        backend.answers["forum/post/reply/list"] = """{"errorCode":0,"data":{"title":"Derby day","totalPage":2,"currentPage":1,
            "replies":[${(1..60).joinToString { """{"replyId":$it,"floor":$it,"content":"Reply $it","repliedBy":{"userId":2,"name":"Amy"}}""" }}]}}"""
        val activity = openThread()
        val page = activity.page()!!.requireView()
        // The answer is replaced only after page 1 is shown, so the request for page 2 gets
        // errorCode 1 and an error dialog.
        backend.answers["forum/post/reply/list"] = """{"errorCode":1,"errorMsg":"busy"}"""
        tap(page.findViewById(R.id.ll_page_select_container))
        // Child 1 of rv_page is the second page, so the last reply-list request must ask for
        // getPage 2.
        tap(page.findViewById<RecyclerView>(R.id.rv_page).getChildAt(1))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("2", backend.requested("forum/post/reply/list").last()["getPage"])

        // After the failed load the list still scrolls, and the page label stays at Page 1, the
        // page whose replies are shown.
        activity.rows(R.id.rv_post_detail)!!.scrollBy(0, 300)
        assertEquals("Page 1", page.findViewById<TextView>(R.id.tv_page).text.toString())
    }

    @Test
    fun aRefusedFollowPutsTheStarBack() {
        // isFollowed false sets the star's tag to false, which is checked before the tap.
        backend.answers["forum/post/reply/list"] = """{"errorCode":0,"data":{"title":"Derby day","totalPage":1,"isFollowed":false,
            "replies":[{"replyId":11,"floor":1,"content":"Nice run","repliedBy":{"userId":2,"name":"Amy"}}]}}"""
        backend.answers["forum/post/follow"] = """{"errorCode":1,"errorMsg":"busy"}"""
        val activity = openThread()
        val star = activity.page()!!.requireView().findViewById<View>(R.id.iv_flow)
        // The tag holds the follow state as a Boolean. After the refused request, whose errorMsg
        // busy shows in the dialog, the tag must be false again.
        assertEquals(false, star.tag)
        tap(star)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("busy", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals("7", backend.requested("forum/post/follow").single()["postId"])
        assertEquals(false, star.tag)
    }
}
