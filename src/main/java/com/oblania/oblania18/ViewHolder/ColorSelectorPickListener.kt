/*
 * Handles a tap on one of the four colour icons in the selector built by
 * LongClickColorSelectorListener: it saves the chosen mark colour for the long-clicked view, then
 * closes the selector.
 */
package com.oblania.oblania18.ViewHolder

import android.view.View
import com.oblania.oblania18.R
import com.oblania.oblania18.SQLRoom.HorseNotesData

internal class ColorSelectorPickListener(private val outer:LongClickColorSelectorListener,private val clickView:View):Function1<View,Unit> {
    override fun invoke(tappedView: View) {
        // A tap on any other view, or a runner with no note, sets no colour but still falls
        // through to closing the selector.
        when (tappedView.id) {
            R.id.iv_yellow -> outer.item.horseNoteData?.let {
                outer.popup.setPictureMarkColor(clickView,
                    it, HorseNotesData.MarkColor.yellow
                )
            }
            R.id.iv_green -> outer.item.horseNoteData?.let {
                outer.popup.setPictureMarkColor(clickView,
                    it, HorseNotesData.MarkColor.green
                )
            }
            R.id.iv_red -> outer.item.horseNoteData?.let {
                outer.popup.setPictureMarkColor(clickView,
                    it, HorseNotesData.MarkColor.red
                )
            }
            R.id.iv_blue -> outer.item.horseNoteData?.let {
                outer.popup.setPictureMarkColor(clickView,
                    it, HorseNotesData.MarkColor.blue
                )
            }
        }
        // Removes the selector and layer views that were stored on the popup when the selector
        // opened.
        outer.popup.rlTop.removeView(outer.popup.oldColorSelectorView)
        outer.popup.rlTop.removeView(outer.popup.oldColorSelectorCacaelLayer)
    }
}
