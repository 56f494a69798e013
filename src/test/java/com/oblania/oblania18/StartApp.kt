package com.oblania.oblania18

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.oblania.oblania18.MainPage.MainActivity
import okhttp3.OkHttpClient
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (build/start-app.sh, or `mvn -B -q test -Dtest=StartApp -Doblania18.baseUri=...`):
 * Robolectric runs MyApplication, the device gets its id, MainActivity starts and its answers
 * arrive; then the screen is written to target/start/ as screen.png and screen.txt (view tree).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val process = AppProcess()

    @Test
    fun start() {
        val decor = startApp().window.decorView
        val dir = File("target/start").apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "screen.txt").writeText(StringBuilder().also { tree(decor, "", it) }.toString())
    }

    private fun tree(view: View, indent: String, out: StringBuilder) {
        val id = if (view.id == View.NO_ID) "" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("#${view.id}")
        val shown = when (view.visibility) { View.VISIBLE -> "visible"; View.INVISIBLE -> "invisible"; else -> "gone" }
        out.append("$indent${view.javaClass.simpleName} $id $shown")
        if (view is TextView && view.text.isNotEmpty()) out.append(" \"${view.text}\"")
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) tree(view.getChildAt(i), "$indent  ", out)
    }
}

/**
 * The host's part: the device has an id, MainActivity starts as the launcher starts it, and the
 * main looper runs until the app's network calls have ended (at most about 10 s).
 */
fun startApp(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "start-device")
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val http = (app as KodeinAware).kodein.direct.instance<OkHttpClient>().dispatcher()
    var quietSince = System.currentTimeMillis()
    val end = quietSince + 10_000
    while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (http.runningCallsCount() > 0) quietSince = System.currentTimeMillis()
        Thread.sleep(50)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}
