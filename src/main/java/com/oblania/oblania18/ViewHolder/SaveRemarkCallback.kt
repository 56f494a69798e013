package com.oblania.oblania18.ViewHolder

import com.oblania.oblania18.SQLRoom.HorseNotesData

// Takes the remark from the edit box and refreshes the remark text and icon
class SaveRemarkCallback(private val horseNoteData: HorseNotesData, private val action: SaveRemarkAction) : () -> Unit{
    override fun invoke() {
        horseNoteData.remark = action.popup.edRemark.text.toString()
        // The remark is stored even when the activity is gone; only the text and icon refresh is
        // skipped.
        action.popup.activity.get()?.run {
            action.popup.setTextRemark(horseNoteData, this)
            action.popup.setTheRemarkIcon(horseNoteData.remark, this)
        }
    }
}
