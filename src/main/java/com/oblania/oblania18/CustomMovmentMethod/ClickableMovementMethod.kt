/*
 * Maps a down or up touch to the character under it and fires the first ClickableSpan there, on up
 * only. Down is consumed too, so that the matching up follows. A single shared instance is handed
 * out by getInstance.
 */
package com.oblania.oblania18.CustomMovmentMethod

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Lets the ClickableSpans of a TextView take taps, like LinkMovementMethod, but neither scrolls the
 * text nor moves a selection or focus through the links.
 */
class ClickableMovementMethod private constructor() : BaseMovementMethod() {

    override fun canSelectArbitrarily(): Boolean = false

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false
        val layout = widget.layout ?: return false
        // Touch coordinates are moved into layout space by taking off the padding and adding the
        // scroll; for example, x 50 with padding 16 and scroll 0 gives 34.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        val spans = buffer.getSpans(offset, offset, ClickableSpan::class.java)
        if (spans.isEmpty()) {
            // A tap outside any span clears the selection and returns false, so the TextView
            // handles the event.
            Selection.removeSelection(buffer)
            return false
        }
        if (action == MotionEvent.ACTION_UP) spans[0].onClick(widget)
        return true
    }

    companion object {
        private val instance = ClickableMovementMethod()

        @JvmStatic
        fun getInstance(): ClickableMovementMethod = instance
    }
}
