/*
 * Keeps a view stacked just above a TabLayout sibling and fades it as the tab moves. Each tab
 * movement updates the largest tab y seen so far, which together with the toolbar height from
 * resources sets the fade range.
 */
package com.oblania.oblania18.Behavior

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.tabs.TabLayout
import com.oblania.oblania18.R

/**
 * 讓toolbar消失
 */
class TextViewDependOntabLayout : CoordinatorLayout.Behavior<View> {
    private var toolBarHeight = 0f
    private var biggestDistanceBetweentabLayoutAndTOP = 0f
    constructor():super()
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        // Without a context the toolbar height stays 0, so the fade range starts at y 0.
        context?.let {
            toolBarHeight = context.resources.getDimension(R.dimen.toolbar_height)
        }
    }


    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is TabLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        val height = child.height
        val currentYOfTabLayout = dependency.y

        if (currentYOfTabLayout > biggestDistanceBetweentabLayoutAndTOP){
            biggestDistanceBetweentabLayoutAndTOP = currentYOfTabLayout
        }


        // Places the child's bottom at the tab's top, pinned at 0 once the tab rises above the
        // child's height.
        val distance = currentYOfTabLayout - height
        child.y = if (distance <= 0) 0f else distance

        // 1 at the lowest tab y seen and 0 when the tab is at the toolbar height, e.g. toolbar 56,
        // max 400 and tab 228 give 172/344 = 0.5.
        val alpha = (currentYOfTabLayout - toolBarHeight)/(biggestDistanceBetweentabLayoutAndTOP - toolBarHeight)
        Log.d("alpha",alpha.toString())
        child.alpha = alpha
        return true
    }
}
