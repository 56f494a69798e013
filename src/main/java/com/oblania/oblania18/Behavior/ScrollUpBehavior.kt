/*
 * Slides a header child up out of view as a RecyclerView below it scrolls, and keeps the list's
 * top at the header's visible bottom, never above 0. Pre-scroll shifts translationY by -dy, capped
 * at 0 so the header never drops below its laid-out spot, and it consumes dy while the header is
 * partly hidden. layoutDependsOn also positions the list on each layout pass.
 */
package com.oblania.oblania18.Behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * 滚动上滑 behavior
 */
class ScrollUpBehavior(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {
    private var downReach = false
    private var upReach = false
    private var lastPosition: Int = -1

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is RecyclerView) {
            dependency.y = (child.height + child.translationY).let { if (it<0) 0f else it }
            return true
        }
        return false
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return true
    }




    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        if (target is RecyclerView){
            var whereY = child.translationY - dy
            // Example: height 200, translationY -150 and dy 30 give -180, which is still under
            // 200, so the header moves and takes the 30. A step reaching -200 or beyond is not
            // applied.
            if( -whereY < child.height) {
                whereY = if (whereY > 0) 0f else whereY
                child.translationY = whereY
                if (whereY != 0f) consumed[1] = dy
            }
            (child.height + child.translationY).let { target.y = if (it<0) 0f else it}
        }
    }


    private fun canScroll(child: View, scrollY: Float): Boolean {
        return if (scrollY > 0 && child.translationY == -child.height.toFloat() && !upReach) {
            false
        } else !downReach
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return true
    }

}
