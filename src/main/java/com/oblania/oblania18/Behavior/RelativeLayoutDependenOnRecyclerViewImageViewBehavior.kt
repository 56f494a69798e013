/*
 * Drives a RelativeLayout header that sits between an ImageView above it and a RecyclerView below
 * it in a CoordinatorLayout. layoutDependsOn also acts as a layout hook. For the RecyclerView it
 * stores the reference and places the list under the header. For the ImageView it records the
 * image height and puts the header at the image bottom or at its last scrolled y. During nested
 * pre-scroll, the header's translationY follows the finger, clamped between heightOfTopBar and the
 * image height, and the list is kept directly below it. Each vertical scroll not coming from
 * vp_menu_item also posts a bottom-bar show or hide message on the default EventBus.
 */
package com.oblania.oblania18.Behavior

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.R
import com.oblania.oblania18.DataClass.EventBusMessage.HideAndShowBottomBarMessage

import org.greenrobot.eventbus.EventBus

class RelativeLayoutDependenOnRecyclerViewImageViewBehavior : CoordinatorLayout.Behavior<View> {
    constructor() : super()
    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(
        context,
        attrs
    )

    /**
     * Lower clamp for the header's translationY during pre-scroll.
     */
    private var heightOfTopBar = 0
    /**
     * Set only when the RecyclerView dependency is checked; until then the ImageView branch cannot
     * reposition the list.
     */
    private var recyclerView: RecyclerView? = null
    private var imageViewHeight = 0
    /**
     * Header y saved after every pre-scroll step. It is null until the first step, so until then
     * the ImageView branch places the header at the image bottom.
     */
    private var lastRelativeLayoutY: Float? = null
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return when(dependency){
            is RecyclerView -> {
                recyclerView = dependency
                // Moves the list to the header's height plus its translation, the same offset
                // pre-scroll uses, so a relayout keeps the list under the header.
                recyclerView?.y = (child.height + child.translationY)
                true
            }
            is ImageView -> {
                imageViewHeight = dependency.height
                val finalY = imageViewHeight.toFloat()

                // Restore the last scrolled position if there is one
                if(lastRelativeLayoutY!=null) {
                    lastRelativeLayoutY?.let {
                        child.y = it.toFloat()
                    }
                }else{
                    child.y = finalY
                }
                recyclerView?.y = (child.height + child.translationY)
                true
            }else->{
                false
            }
        }
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return true
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // Scrolls coming from vp_menu_item move nothing and post no message.
        if (target.id != R.id.vp_menu_item) {
            // Positive dy (content moving up) asks the bottom bar to hide, negative dy asks it to
            // show, and zero posts nothing.
            if(dy>0){
                EventBus.getDefault().post(HideAndShowBottomBarMessage(false))
            }else if (dy<0){
                EventBus.getDefault().post(HideAndShowBottomBarMessage(true))
            }
            if(target is RecyclerView && child is RelativeLayout) {
                Log.d("onNestedPreScroll", String.format("dx %d dy %dy", dx, dy))
                val requiredDy = dy
                // Example: translationY 400, image height 600 and dy 30 give nextY 370, which is
                // inside the range, so the header moves up 30 and consumes all of it. At nextY ≤
                // heightOfTopBar or ≥ the image height, the header is clamped and dy is left for
                // the list to scroll.
                val nextY = child.translationY - dy
                Log.d("onNestedPreScroll", "final y ${nextY} child translationY ${child.translationY} child height ${child.height}")
                // Keep the header between the top bar and the image bottom
                if (nextY <= heightOfTopBar) {
                    Log.d("not consumed", heightOfTopBar.toString())
                    child.translationY = heightOfTopBar.toFloat()
                } else if (nextY >= imageViewHeight) {
                    child.translationY = imageViewHeight.toFloat()
                    Log.d("not consumed", imageViewHeight.toString())
                } else {
                    consumed[1] = requiredDy
                    child.translationY = nextY
                    Log.d("consumed", "$requiredDy")
                }
                // Remembered so the next layoutDependsOn pass restores this position instead of
                // resetting the header.
                lastRelativeLayoutY = child.y
                // The list follows the header in every branch, including the clamped ones.
                target.y = (child.height + child.translationY)
            }
        }
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }

}
