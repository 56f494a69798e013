/*
 * Unbookmarks the runner, redraws its bookmark and asks the MainActivity presenter to clear it by
 * brand number, then saves the note data with ResetAllCallback.
 */
package com.oblania.oblania18.ViewHolder

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.MainPage.MainActivity

class SaveResetAction(val popup: ViewHolderForHorseEditPopup, private val item: RaceDetailResponse.Data.Runner) : () -> Unit{
    override fun invoke() {
        // The flag is cleared even when the brand number or activity is null, so the runner still
        // reads as unbookmarked.
        item.isBookmarked = false
        item.horseBrandNo?.run {
            popup.activity.get()?.let {
                popup.setTheBookMark(item,it)
                (it as MainActivity).presenter.clearBookMarkTheHorse(it,this)
            }
        }
        item.horseNoteData?.run {
            popup.updateOrInsertHorseNotesData(this, ResetAllCallback(this, this@SaveResetAction))
        }
    }
}
