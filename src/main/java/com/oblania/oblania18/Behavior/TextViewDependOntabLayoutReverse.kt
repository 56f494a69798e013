/*
 * Fades a view in the opposite direction to TextViewDependOntabLayout as a TabLayout sibling
 * moves, without moving the view itself.
 */
package com.oblania.oblania18.Behavior

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.tabs.TabLayout

class TextViewDependOntabLayoutReverse : CoordinatorLayout.Behavior<View> {
    private var biggestDistanceBetweentabLayoutAndTOP = 0f
    constructor():super()
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)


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

        // The maximum only grows, so the fade range is set by the tab's lowest position so far.
        if (currentYOfTabLayout > biggestDistanceBetweentabLayoutAndTOP){
            biggestDistanceBetweentabLayoutAndTOP = currentYOfTabLayout
        }


        // 0 at the lowest tab y seen and 1 at y 0, e.g. max 400 and tab 100 give |1 - 0.25| =
        // 0.75; abs keeps the value non-negative.
        val alpha = Math.abs(1 - (currentYOfTabLayout)/(biggestDistanceBetweentabLayoutAndTOP))

        Log.d("alphaR",alpha.toString())
        child.alpha = alpha
        return true
    }
}
