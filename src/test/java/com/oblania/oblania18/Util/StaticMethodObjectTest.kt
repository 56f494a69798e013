/*
 * Checks that a reply's horse tag, "@" followed by a JSON object of names and an id, shows as "@"
 * and the "en" name. A [url href] block shows only its inner text, and those two pieces alone
 * carry clickable and style spans.
 */
package com.oblania.oblania18.Util

import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import com.oblania.oblania18.AppProcess
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StaticMethodObjectTest {
    @get:Rule val process = AppProcess()

    @Test
    fun aReplyShowsHorseTagsAndLinksAsBoldClickableText() {
        val reply = StaticMethodObject.getInstance().makePostReplyHorseDisplayAndCanClick(RuntimeEnvironment.getApplication(),
            """Back @{"en":"Golden Sixty","sc":"金鎗六十","tc":"金鎗六十","id":"A123"} (see [url href="https://example.com/a"]the form[/url])""")

        assertEquals("Back @Golden Sixty (see the form)", reply.toString())
        // Lists the text under every span of the given type, sorted, so the checks ignore span
        // order but fail on an extra or missing span.
        fun <T> marked(type: Class<T>) = reply.getSpans(0, reply.length, type).map { reply.subSequence(reply.getSpanStart(it), reply.getSpanEnd(it)).toString() }.sorted()
        assertEquals(listOf("@Golden Sixty", "the form"), marked(ClickableSpan::class.java))
        assertEquals(listOf("@Golden Sixty", "the form"), marked(StyleSpan::class.java))
    }
}
