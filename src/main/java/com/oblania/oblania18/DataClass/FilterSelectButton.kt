/*
 * Implements a toggle filter button over a container, a highlight image and a label. Each click on
 * the container flips selected, restyles the views through setSelectedDisplay or
 * setUnSelectedDisplay, then calls the subclass's click(). Both display methods also write
 * selected, so calling either one directly keeps the flag and the look in step.
 */
package com.oblania.oblania18.DataClass

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.oblania.oblania18.R

import java.lang.ref.WeakReference

abstract class FilterSelectButton(var container: RelativeLayout,
                                  var background: ImageView,
                                  var textView: TextView,
                                  var selected: Boolean,
                                  context: Context?) {

    /**
     * Held weakly so the button does not keep the Context alive; if it is null or cleared,
     * restyling is skipped while selected still flips and click() still runs.
     */
    var context: WeakReference<Context>? = (context?.run { WeakReference(this) })

    init {
        container.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                selected = !selected
                this@FilterSelectButton.context?.get()?.run {
                    if(selected) {
                        setSelectedDisplay(this)
                    } else {
                        setUnSelectedDisplay(this)
                    }
                }
                // Called after restyling, so click() sees the already flipped selected value.
                click()
            }
        })
        // The context property is initialised above this block, so the first look can follow the
        // selected value passed to the constructor.
        this.context?.get()?.run {
            if(selected) {
                setSelectedDisplay(this)
            } else {
                setUnSelectedDisplay(this)
            }
        }
    }

    fun setSelectedDisplay(context: Context) {
        background.visibility = View.VISIBLE
        textView.setTextColor(context.resources.getColor(R.color.whiteThree))
        textView.setTypeface(null, Typeface.BOLD)
        selected = true
    }

    fun setUnSelectedDisplay(context: Context) {
        background.visibility = View.INVISIBLE
        textView.setTextColor(context.resources.getColor(R.color.greyishBrown))
        textView.setTypeface(null, Typeface.NORMAL)
        selected = false
    }

    abstract fun click()
}
