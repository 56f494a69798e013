/*
 * Positions a TabLayout between a ConstraintLayout header above it and a NestedScrollView below
 * it, and switches a RelativeLayout top bar between visible and invisible. layoutDependsOn serves
 * as a layout hook for all three dependencies. It remembers the scroll view and places it under
 * the tabs, places the tabs at the header bottom or at their last scrolled y, and records the bar
 * height and sets the bar's alpha. During nested pre-scroll, the tabs' translationY follows the
 * finger, clamped between the bar height and the header height. The scroll view is kept under the
 * tabs, the bar's alpha is recomputed, and every nonzero dy posts a bottom-bar show or hide
 * message.
 */
package com.oblania.oblania18.Behavior

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

import com.google.android.material.tabs.TabLayout
import com.oblania.oblania18.DataClass.EventBusMessage.HideAndShowBottomBarMessage

import org.greenrobot.eventbus.EventBus

class TabLayoutDependenOnNesctedScrollViewConstraintLBehavior : CoordinatorLayout.Behavior<View> {
    constructor() : super()
    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(
        context,
        attrs
    )

    /**
     * Taken from the top bar's height; it is the lower clamp for the tabs' translationY, so the
     * tabs stop under the bar.
     */
    private var heightOfTopBar = 0
    private var nestedScrollView: NestedScrollView? = null
    private var clHeight = 0
    /**
     * Tab y after the last pre-scroll step. It is null until then, so layout places the tabs at
     * the header bottom.
     */
    private var lastTabLayoutY: Float? = null
    private var relativeLayoutView: RelativeLayout? = null
    /**
     * Largest gap seen between the tabs' y and the bar height. It only grows and is the divisor in
     * the alpha test.
     */
    private var maxDistanceBetweenToolBarAndtablayout: Float=0f

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return when(dependency){
            is NestedScrollView -> {
                nestedScrollView = dependency
                nestedScrollView?.y = (child.height + child.translationY)
                true
            }
            is ConstraintLayout -> {
                clHeight = dependency.height
                val finalY = clHeight.toFloat()

                // Restore the last scrolled position if there is one
                if(lastTabLayoutY!=null) {
                    lastTabLayoutY?.let {
                        child.y = it.toFloat()
                    }
                }else{
                    child.y = finalY
                }
                nestedScrollView?.y = (child.height + child.translationY)
                true
            }
            is RelativeLayout->{
                relativeLayoutView = dependency
                heightOfTopBar = dependency.height
                val tabLayoutY = child.y
                // Example: a bar height of 56 with the tabs at y 400 gives a gap of 344.
                val currentDistanceBetweenToolBarAndtablayout = tabLayoutY - dependency.height

                if(currentDistanceBetweenToolBarAndtablayout>maxDistanceBetweenToolBarAndtablayout){
                    maxDistanceBetweenToolBarAndtablayout = currentDistanceBetweenToolBarAndtablayout
                }
                // The top bar is only visible once the tab layout reaches it
                dependency.alpha = if((maxDistanceBetweenToolBarAndtablayout ==0f&&tabLayoutY ==0f)
                    || 1-(currentDistanceBetweenToolBarAndtablayout/maxDistanceBetweenToolBarAndtablayout)!=1f) {
                    0f
                }else{
                    1f
                }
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
        if(dy>0){
            EventBus.getDefault().post(HideAndShowBottomBarMessage(false))
        }else if (dy<0){
            EventBus.getDefault().post(HideAndShowBottomBarMessage(true))
        }
        if(target is NestedScrollView && child is TabLayout) {
            Log.d("onNestedPreScroll", String.format("dx %d dy %dy", dx, dy))
            val requiredDy = dy
            // Example: translationY 300, header 400, bar 56 and dy 20 give 280, which is inside
            // the range, so the tabs move and take all 20. Past either bound the tabs are clamped
            // and dy is left for the scroll view.
            val nextY = child.translationY - dy
            Log.d("onNestedPreScroll", "final y ${nextY} child translationY ${child.translationY} child height ${child.height}")
            // Keep the tab layout between the top bar and the header bottom
            if (nextY <= heightOfTopBar) {
                Log.d("not consumed", heightOfTopBar.toString())
                child.translationY = heightOfTopBar.toFloat()
            } else if (nextY >= clHeight) {
                child.translationY = clHeight.toFloat()
                Log.d("not consumed", clHeight.toString())
            } else {
                consumed[1] = requiredDy
                child.translationY = nextY
                Log.d("consumed", "$requiredDy")
            }
            // Saved so layoutDependsOn restores this position on the next layout pass.
            lastTabLayoutY = child.y
            target.y = (child.height + child.translationY)

            relativeLayoutView?.let {
                val currentDistanceBetweenToolBarAndtablayout = child.y - it.height
                if(currentDistanceBetweenToolBarAndtablayout>maxDistanceBetweenToolBarAndtablayout){
                    maxDistanceBetweenToolBarAndtablayout = currentDistanceBetweenToolBarAndtablayout
                }
                // Same rule as during layout: the bar is opaque only when the tabs sit exactly at
                // its bottom edge, a gap of 0.
                it.alpha =
                    if( 1-(currentDistanceBetweenToolBarAndtablayout/maxDistanceBetweenToolBarAndtablayout)==1f)1f else 0f
            }
        }
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }

}
