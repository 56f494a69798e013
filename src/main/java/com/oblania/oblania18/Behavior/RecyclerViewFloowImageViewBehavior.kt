/*
 * Pins the child view just below any ImageView sibling in a CoordinatorLayout: each time the image
 * changes, the child's y becomes the image's height plus its translationY.
 */
package com.oblania.oblania18.Behavior

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout

class RecyclerViewFloowImageViewBehavior : CoordinatorLayout.Behavior<View> {
    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is ImageView
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val y = dependency.height + dependency.translationY
        Log.d("onDependentViewChanged:", "y $y")
        // Within 2px of the top, for example a y of 1.5, the child snaps to 0 instead.
        child.y = if (y <= 2) 0f else y
        return true
    }


}
