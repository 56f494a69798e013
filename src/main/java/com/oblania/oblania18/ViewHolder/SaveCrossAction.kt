/*
 * Saves the runner's note data through the popup, handing over ToggleCrossCallback, which reaches
 * the popup through this action; runners without notes are skipped.
 */
package com.oblania.oblania18.ViewHolder

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse

class SaveCrossAction(val popup: ViewHolderForHorseEditPopup, private val item: RaceDetailResponse.Data.Runner): () ->Unit{
    override fun invoke() {
        item.horseNoteData?.run {
            popup.updateOrInsertHorseNotesData(this, ToggleCrossCallback(this,this@SaveCrossAction))
        }
    }
}
