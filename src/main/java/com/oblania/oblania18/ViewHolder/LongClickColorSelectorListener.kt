/*
 * Opens a colour selector over the popup when a runner's picture-mark view is long-clicked. It
 * inflates the selector layout and adds a full-screen dismiss layer and the selector to the
 * popup's rlTop. It stores both views on the popup so ColorSelectorDismissListener or
 * ColorSelectorPickListener can remove them later. The four colour icons share one
 * ColorSelectorPickListener tied to the clicked view.
 */
package com.oblania.oblania18.ViewHolder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.R
import com.oblania.oblania18.SQLRoom.HorseNotesData
import com.oblania.oblania18.Util.StaticMethodObject

internal class LongClickColorSelectorListener(val popup:ViewHolderForHorseEditPopup,val item: RaceDetailResponse.Data.Runner,private val topOffset:Int):Function1<View,Boolean> {
    override fun invoke(clickView: View): Boolean {
        popup.run {
            // If the activity reference is gone, nothing is shown, yet the long click is still
            // reported as handled.
            activity.get()?.let {
                LayoutInflater.from(it)
                    .inflate(R.layout.color_selector_layout, null, false)
                    .apply colorSelectorView@{
                        oldColorSelectorView = this
                        val selectIcon = findViewById<View>(R.id.iv_select_icon) as ImageView
                        // The preview icon is chosen from the long-clicked view's id, and it is
                        // tinted from the runner's note only when a note exists.
                        selectIcon.setImageDrawable(StaticMethodObject.getInstance().getTheSelectIconBYTheSelectViewId(it, clickView.id))
                        item.horseNoteData?.let { horseNoteData ->
                            StaticMethodObject.getInstance().getTheSelectIconColorBYTheSelectViewId(it, selectIcon, clickView.id, horseNoteData)
                        }
                        val location = IntArray(2)
                        clickView.getLocationOnScreen(location)
                        val clickViewX = location[0]
                        val clickViewY = location[1]
                        val maxSCreenY = it.resources.getDimension(R.dimen.color_selector_height).toInt()
                        // place the selector centred above the long-clicked view
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, maxSCreenY).apply {
                            // Centres the selector horizontally on the clicked view: with x 100,
                            // width 60 and selector width 200, leftMargin is 100 + 30 - 100 = 30.
                            leftMargin = (clickViewX + clickView.measuredWidth / 2 - it.resources.getDimension(R.dimen.color_selector_width) / 2).toInt()
                            // Places the selector so its bottom meets the clicked view's bottom,
                            // moved up by topOffset and down by the icon bottom space; y 500,
                            // height 40, topOffset 50, selector height 150 and space 10 give 350.
                            topMargin = (clickViewY + clickView.measuredHeight  - topOffset - maxSCreenY+ it.resources.getDimension(R.dimen.color_selector_select_icon_bottom_space)).toInt()
                            // full-screen layer behind the selector; tapping it dismisses the selector
                            val colorSelectorCacaelLayer = FrameLayout(it)
                            oldColorSelectorCacaelLayer = colorSelectorCacaelLayer
                            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT).let{
                                colorSelectorCacaelLayer.setOnClickListener(ColorSelectorDismissListener(colorSelectorCacaelLayer,this@LongClickColorSelectorListener,clickView))
                                // The layer is added before the selector, so the selector is drawn
                                // on top and takes the taps on its own area.
                                rlTop.addView(colorSelectorCacaelLayer,it)
                            }
                            rlTop.addView(this@colorSelectorView, this)
                        }

                        // findViewById here resolves on the inflated selector, so the four icons
                        // come from its layout.
                        this@run.also {
                            val redIcon = findViewById<View>(R.id.iv_red) as ImageView
                            val blueIcon = findViewById<View>(R.id.iv_blue) as ImageView
                            val yellowIcon = findViewById<View>(R.id.iv_yellow) as ImageView
                            val greenIcon = findViewById<View>(R.id.iv_green) as ImageView
                            activity.get()?.let{ PictureMarkContainer->
                                item.horseNoteData?.let { horseNoteDataInside->
                                    popup.setTheColorSelectorCircleView(PictureMarkContainer, clickView, horseNoteDataInside, redIcon, blueIcon, greenIcon, yellowIcon)
                                }
                            }
                            val pickListener:(View)->Unit=ColorSelectorPickListener(this@LongClickColorSelectorListener,clickView)
                            redIcon.setOnClickListener(pickListener)
                            blueIcon.setOnClickListener(pickListener)
                            yellowIcon.setOnClickListener(pickListener)
                            greenIcon.setOnClickListener(pickListener)
                        }
                    }
            }
        }
        // Returning true consumes the long click, so no ordinary click follows it.
        return true
    }
}
