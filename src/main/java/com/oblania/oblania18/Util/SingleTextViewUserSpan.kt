package com.oblania.oblania18.Util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View

/**
 * clickable span that logs the user name, drawn in link color without underline
 */

class SingleTextViewUserSpan(private val userName: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        Log.d("click", userName)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // Takes the paint's own link color, so the span follows the view's link color.
        textPaint.color = textPaint.linkColor
        textPaint.isUnderlineText = false
    }

}
