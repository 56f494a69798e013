/*
 * Drives a TabLayout that sits between a header image and a scrolling body inside a
 * CoordinatorLayout. Layout dependency checks record the image height and the top bar height,
 * place the tab at its remembered or starting y, and pin the NestedScrollView directly under it.
 * During nested pre-scroll the tab moves by the scroll delta between the top bar and the image
 * bottom, consuming the delta only while it moves. The top bar's alpha is then recomputed from the
 * tab's distance to it. Each scroll step with a non-zero vertical delta also posts a bottom bar
 * hide or show event.
 */
package com.oblania.oblania18.Behavior

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

import com.google.android.material.tabs.TabLayout
import com.oblania.oblania18.DataClass.EventBusMessage.HideAndShowBottomBarMessage

import org.greenrobot.eventbus.EventBus

@Suppress("NAME_SHADOWING")
class TabLayoutDependenOnNesctedScrollViewImageViewBehavior: CoordinatorLayout.Behavior<View>{
    /**
     * Captured in layoutDependsOn and stays null until a NestedScrollView sibling has been
     * checked; the ImageView branch repositions it only once it is set.
     */
    private var nestedScrollView: NestedScrollView? = null
    /**
     * Tab y after the last handled scroll; once set, later ImageView layout passes restore it
     * instead of snapping the tab back to the image bottom.
     */
    private var lastTabLayoutY : Float? = null
    /**
     * Largest translationY the tab may reach while scrolling, so it sits no lower than the image
     * bottom; 0 until an ImageView sibling is checked.
     */
    private var imageViewHeight = 0
    private var relativeLayoutView : RelativeLayout? = null
    /**
     * Smallest translationY the tab may reach while scrolling, taken from the RelativeLayout's
     * height.
     */
    private var heightOfTopBar = 0
    /**
     * Largest gap seen between the tab's y and the top bar's height; it only grows and is the
     * denominator of the top bar alpha.
     */
    private var maxDistanceBetweenToolBarAndtablayout = 0f

    constructor(): super()
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)


    /**
     * Besides declaring dependencies, each matching branch repositions views as a side effect on
     * every check; returns true for a NestedScrollView, an ImageView or a RelativeLayout and false
     * for anything else.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is NestedScrollView){
            nestedScrollView = dependency
            // Puts the scroll view's top at the tab's bottom edge, e.g. translationY 400 and
            // height 48 give y 448.
            dependency.y = child.translationY + child.height
            return true
        }else if (dependency is ImageView){
            imageViewHeight = dependency.height
            child.translationY.apply {
                val startY = imageViewHeight.toFloat()

               if ( lastTabLayoutY != null){
                   lastTabLayoutY?.let {
                       child.y = lastTabLayoutY!!
                   }
               }else{
                   child.y = startY
               }
                nestedScrollView?.let { it.y = child.translationY + child.height }
            }

            return true
        }else if (dependency is RelativeLayout){
            relativeLayoutView = dependency
            relativeLayoutView?.let {
                heightOfTopBar = it.height
            }
            val currentYOfTabLayout = child.getY()
            val currentDistance = currentYOfTabLayout - dependency.height

            if (currentDistance > maxDistanceBetweenToolBarAndtablayout){
                maxDistanceBetweenToolBarAndtablayout = currentDistance
            }

            // Alpha is 0 when the tab is as far from the bar as it has ever been and 1 when it
            // reaches the bar, e.g. max 300 and current 150 give 0.5; the special case returns 0
            // while no gap is recorded and the tab is still at y 0.
            val alpha = if (maxDistanceBetweenToolBarAndtablayout == 0f && currentYOfTabLayout == 0f){
                0f
            }else{
                1 - currentDistance/maxDistanceBetweenToolBarAndtablayout
            }

            dependency.alpha = alpha
            return true
        }
        return false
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

        // Positive dy hides the bottom bar, negative dy shows it, and zero posts nothing.
        if (dy > 0) {
            EventBus.getDefault().post(HideAndShowBottomBarMessage(false))
        } else if (dy < 0) {
            EventBus.getDefault().post(HideAndShowBottomBarMessage(true))
        }

        // Only a NestedScrollView target moves the tab; the bottom bar events above are still sent
        // for other targets.
        if (target !is NestedScrollView) {
            return
        }

        if (child is TabLayout) {
            Log.d("onNestedPreScroll", String.format("dx %d dy %dy", dx, dy))
            // Subtracting dy moves the tab against the scroll delta, e.g. translationY 250 and dy
            // 30 give 220.
            var finalY = child.translationY - dy
            Log.d("onNestedPreScroll", "final y $finalY child translationY ${child.translationY} child height ${child.height}")
            // With top bar 100 and image 400, translationY 110 and dy 30 give 80, clamped to 100
            // and left unconsumed so the scroll view scrolls its own content; a result of 220 lies
            // inside the range, so the whole dy is consumed and the content holds still while the
            // tab moves.
            if (finalY <= heightOfTopBar) { //向上到頂後不能再滑動
                finalY = heightOfTopBar.toFloat()
                Log.d("not consumed", "${heightOfTopBar}")
            } else if (finalY >= imageViewHeight) { //向下到底後不能再滑動
                finalY = imageViewHeight.toFloat()
                Log.d("not consumed", "${imageViewHeight}")
            } else { //消耗掉down或者up
                consumed[1] = dy
                Log.d("consumed", "${dy}")
            }
            child.translationY = finalY
            // Saved for the ImageView branch of layoutDependsOn.
            lastTabLayoutY = child.y
            // Keeps the scroll view attached below the tab after each move.
            target.y = child.translationY + child.height

            relativeLayoutView?.let {
                val currentYOfTabLayout = child.getY()
                val currentDistance = currentYOfTabLayout - it.height

                if (currentDistance > maxDistanceBetweenToolBarAndtablayout){
                    maxDistanceBetweenToolBarAndtablayout = currentDistance
                }

                // Same alpha rule as the RelativeLayout branch of layoutDependsOn.
                val alpha = 1 - currentDistance/maxDistanceBetweenToolBarAndtablayout
                it.alpha = alpha
            }

        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Accepts every nested scroll on either axis and of every type, so onNestedPreScroll
        // receives all of them.
        return true
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // Adds nothing to the base behavior; scroll left over after pre-scroll is not handled
        // here.
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )
    }

}
