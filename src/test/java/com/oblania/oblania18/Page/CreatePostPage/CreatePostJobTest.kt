/*
 * Covers composing a forum post from a logged-in device that has no nickname. The compose button
 * opens the nickname page over the screen, confirming a name sends user/name and opens the compose
 * page, and the post goes out with a title and a picture. The picture travels through the
 * activity's result path: the picker dialog's first row starts a chooser intent, which Robolectric
 * records, and the test answers it with a PNG written to the cache directory. The recorded
 * forum/post fields show that both the title and a non-empty image were sent.
 */
package com.oblania.oblania18.Page.CreatePostPage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.Page.ForumNickNamePage.ForumNickNameFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.MemorySave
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The forum's compose button: a member without a nickname names himself, then posts with a picture. */
@RunWith(RobolectricTestRunner::class)
class CreatePostJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    @Test
    fun aMemberWithoutANicknameNamesHimselfThenPostsAPicture() {
        MemorySave.hasUsername = false // a new process knows no nickname yet
        // An empty name in the registration detail is what the app is given to treat the member as
        // having no nickname.
        backend.answers["user/register/detail"] = """{"errorCode":0,"data":{"name":""}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)
        tap(activity.findViewById(R.id.ll_forum))
        idleUntil { activity.findViewById<View>(R.id.iv_forum_edit).isShown }
        tap(activity.findViewById(R.id.iv_forum_edit))
        // The nickname page goes into fl_top_container, not the page container, so page() would
        // not find it.
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.fl_top_container) is ForumNickNameFragment }

        val nickNamePage = activity.supportFragmentManager.findFragmentById(R.id.fl_top_container)!!.requireView()
        nickNamePage.findViewById<EditText>(R.id.ed_nickname).setText("Amy")
        tap(nickNamePage.findViewById(R.id.tv_confirm))
        idleUntil { activity.page() is CreatePostFragment }
        // single() also shows the name was sent only once, even though the confirm tap is followed
        // by a wait.
        assertEquals("Amy", backend.requested("user/name").single()["name"])
        assertTrue(activity.page() is CreatePostFragment)

        val page = activity.page()!!.requireView()
        page.findViewById<EditText>(R.id.ed_title).setText("Sunday")
        tap(page.findViewById(R.id.med_input))
        page.findViewById<EditText>(R.id.med_input).setText("A fine day")
        tap(page.findViewById(R.id.iv_image))
        val picker = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // The tap goes through the list's touch handling rather than a direct item click, so the
        // dialog only closes once the click is delivered.
        tap(picker.listView.getChildAt(0))
        idleUntil { !picker.isShowing } // the list clicks once its row's pressed state has shown
        // A 4×4 bitmap is enough to make a real PNG file that the app can read back through its
        // file URI.
        val picture = File(activity.cacheDir, "pick.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // the host's picker answers with a picture
        val asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_CHOOSER }
        // generateSequence takes started-for-result intents one by one until the chooser, skipping
        // any others the page started. receiveResult then returns RESULT_OK with the file URI for
        // that request.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        tap(activity.findViewById(R.id.tv_post))
        idleUntil { backend.requested("forum/post").isNotEmpty() }

        val sent = backend.requested("forum/post").single()
        assertEquals("Sunday", sent["title"])
        // Only non-emptiness is checked, since the encoded image form depends on the app.
        assertTrue(sent["image"]!!.isNotEmpty())
    }
}
