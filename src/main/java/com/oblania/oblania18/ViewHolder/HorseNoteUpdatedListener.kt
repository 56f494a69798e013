/*
 * Ignores its Long argument and, if the runner has a note, posts a notes-updated event carrying
 * that note's fixture date and meeting number.
 */
package com.oblania.oblania18.ViewHolder

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.ExtensionFunction.horseNotesUpdateed
import org.greenrobot.eventbus.EventBus

internal class HorseNoteUpdatedListener(private val item:RaceDetailResponse.Data.Runner):Function1<Long?,Unit> {
    override fun invoke(p1: Long?) {
        item.horseNoteData?.let {
            EventBus.getDefault().horseNotesUpdateed(it.fixtureDate, it.meeting_no)
        }
    }
}
