/*
 * Checks a forum post composed from the forum tab with a horse mention. Typing "@" and letters
 * into the content asks common/search, tapping the first suggestion puts the horse's name in the
 * text, and the post sends that horse's brand number. Keys go in one at a time at the cursor, so
 * the field's text handling sees each change as typing would. After posting, the new post's page
 * is expected to open with the id from the forum/post answer.
 */
package com.oblania.oblania18.Page.CreatePostPage

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.Page.PostDetailPage.PostDetailFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A new forum post, composed from the forum tab, with a horse picked from the suggestions after "@". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ForumPostJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    @Test
    fun aPostCarriesItsTitleContentAndMention() {
        backend.answers["user/register/detail"] = """{"errorCode":0,"data":{"userId":1,"name":"Bob"}}"""
        backend.answers["common/search"] = """{"errorCode":0,"data":{"horseList":[{"horseBrandNo":"A123","horseName":"Quick Star"}]}}"""
        backend.answers["forum/post"] = """{"errorCode":0,"data":{"postId":31}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)

        tap(activity.findViewById(R.id.ll_forum))
        tap(activity.findViewById(R.id.iv_forum_edit))
        // Null until the compose page is shown. Waiting for isEnabled lets the page finish setting
        // itself up before typing starts.
        fun input() = (activity.page() as? CreatePostFragment)?.view?.findViewById<EditText>(R.id.med_input)
        idleUntil { input()?.isEnabled == true }
        val page = activity.page()!!.requireView()
        page.findViewById<EditText>(R.id.ed_title).setText("Derby tips")
        val content = input()!!
        // Each character is inserted at selectionStart, and the cursor moves past it, so "Watch
        // @Qu" builds up in order.
        for (key in "Watch @Qu") content.text.insert(content.selectionStart, key.toString())
        val suggestions = page.findViewById<RecyclerView>(R.id.rv_horse_suggestion)
        fun searched() = backend.requested("common/search").map { it["searchWord"] }
        // The wait needs both the recorded search word "Qu", the text after "@", and a bound first
        // suggestion row.
        idleUntil { "Qu" in searched() && suggestions.getChildAt(0) != null }
        assertTrue("Qu" in searched())
        assertEquals("Quick Star", suggestions.getChildAt(0).findViewById<TextView>(R.id.horse_name).text.toString())
        tap(suggestions.getChildAt(0).findViewById(R.id.ll_top_container))
        // trim() allows for space the app may add around the inserted name.
        assertEquals("Watch @Quick Star", content.text.toString().trim())

        tap(activity.getPostButton())
        idleUntil { activity.page() is PostDetailFragment }
        val post = backend.requested("forum/post").single()
        // The post is expected under class "common", with the brand number A123 from the search
        // answer as mentionHorseBrandNo.
        assertEquals(listOf("common", "Derby tips", "A123"), listOf(post["class"], post["title"], post["mentionHorseBrandNo"]))
        assertTrue(post["content"]!!.startsWith("Watch @") && "A123" in post["content"]!!)
        // postId 31 from the forum/post answer must reach the detail page.
        assertEquals(31, (activity.page() as PostDetailFragment).postId)
    }
}
