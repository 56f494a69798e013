/*
 * Resets the note's values, then redraws all its fields in the popup.
 */
package com.oblania.oblania18.ViewHolder

import com.oblania.oblania18.SQLRoom.HorseNotesData

class ResetAllCallback(private val horseNoteData: HorseNotesData, private val action: SaveResetAction) : () -> Unit{
    override fun invoke() {
        horseNoteData.resetAllValue()
        // If get() returns null, only the data is reset and nothing is redrawn.
        action.popup.activity.get()?.also {
            action.popup.displayTheHorseNotesDataAll(horseNoteData,it)
        }
    }
}
