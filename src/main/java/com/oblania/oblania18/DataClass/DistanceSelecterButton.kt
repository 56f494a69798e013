/*
 * Ties a filter button to one Distance value and passes that value to the supplied callback when
 * clicked.
 */
package com.oblania.oblania18.DataClass

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

class DistanceSelecterButton(
    var distanceType: Distance,
    container: RelativeLayout,
    background: ImageView,
    textView: TextView,
    selected: Boolean,
    context: Context,
    private val clickListener: (Distance) -> Unit
) :
    FilterSelectButton(container, background, textView, selected, context) {
    /**
     * Reports the current distanceType, which can be reassigned after construction, so the
     * callback gets the latest value.
     */
    override fun click() {
        clickListener.invoke(distanceType)
    }
}
