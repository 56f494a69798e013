/*
 * Reserves a strip under every RecyclerView item and paints it with one shared Paint:
 * getItemOffsets opens the gap, and onDraw fills it for each child currently attached.
 */
package com.oblania.oblania18.Decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a line of the given height (px) and colour under each calendar cell.
 */
class CalenderDecoration(private val height: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom inset is set: with height 4, each item gets a 4 px gap below it and
        // nothing elsewhere.
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            c.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + height, paint)
        }
    }
}
