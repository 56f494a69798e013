/*
 * Flips the cross mark and its icon; when the cross turns on, the circle is cleared and redrawn,
 * then both remark fields refresh.
 */
package com.oblania.oblania18.ViewHolder

import com.oblania.oblania18.SQLRoom.HorseNotesData

class ToggleCrossCallback(private val horseNoteData: HorseNotesData,private val action: SaveCrossAction) : () -> Unit{
    override fun invoke() {
        horseNoteData.has_cross = !horseNoteData.has_cross
        action.popup.activity.get()?.also {
            action.popup.setThCrossIcon(horseNoteData.has_cross,it)
        }
        // A cross and a circle exclude each other
        if(horseNoteData.has_cross){
            horseNoteData.has_circle = false
            action.popup.activity.get()?.also {
                action.popup.setThCircleIcon(horseNoteData.has_circle,it)
            }
        }

        // Both remark setters run on every toggle, since either mark may have changed.
        action.popup.setHasCircleRemark(horseNoteData)
        action.popup.setHasCrossRemark(horseNoteData)
    }
}
