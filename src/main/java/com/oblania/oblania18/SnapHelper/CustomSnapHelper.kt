/*
 * Snaps a horizontally scrolling list so the child whose decorated start edge lies nearest the
 * padded start becomes the target, then scrolls by the gap between those two edges. A layout that
 * cannot scroll horizontally keeps LinearSnapHelper's own target search.
 */
package com.oblania.oblania18.SnapHelper

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list so that an item's start edge lines up with the list's start edge.
 */
class CustomSnapHelper : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = OrientationHelper.createHorizontalHelper(layoutManager)
            // Only the x offset is filled and y stays 0. A child starting at 130 px with 16 px
            // start padding gives 114, and one starting at 4 px gives -12, which scrolls back.
            out[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (!layoutManager.canScrollHorizontally()) return super.findSnapView(layoutManager)
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        val start = helper.startAfterPadding
        var closest: View? = null
        // Int.MAX_VALUE lets the first child win; with no children the result stays null.
        var closestDistance = Int.MAX_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val distance = Math.abs(helper.getDecoratedStart(child) - start)
            if (distance < closestDistance) {
                closestDistance = distance
                closest = child
            }
        }
        return closest
    }
}
