/*
 * Clickable span that logs its song name under the "click" tag and draws the text in the paint's
 * link color without an underline.
 */
package com.oblania.oblania18.Util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View

class SingleTextViewSongSpan(private val songName: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        Log.d("click", songName)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = textPaint.linkColor
        textPaint.isUnderlineText = false
    }

}
