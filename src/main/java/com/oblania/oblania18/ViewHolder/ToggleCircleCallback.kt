/*
 * Flips the circle mark and its icon; when the circle turns on, the cross is cleared and redrawn,
 * then both remark fields refresh.
 */
package com.oblania.oblania18.ViewHolder

import com.oblania.oblania18.SQLRoom.HorseNotesData

class ToggleCircleCallback(private val horseNoteData: HorseNotesData,private val action: SaveCircleAction) : () -> Unit{
    override fun invoke() {
        horseNoteData.has_circle = !horseNoteData.has_circle
        action.popup.activity.get()?.also {
            action.popup.setThCircleIcon(horseNoteData.has_circle,it)
        }
        // A circle and a cross exclude each other
        if(horseNoteData.has_circle){
            horseNoteData.has_cross = false
            action.popup.activity.get()?.also {
                action.popup.setThCrossIcon(horseNoteData.has_cross,it)
            }
        }

        // Both remark setters run on every toggle, since either mark may have changed.
        action.popup.setHasCircleRemark(horseNoteData)
        action.popup.setHasCrossRemark(horseNoteData)
    }
}
