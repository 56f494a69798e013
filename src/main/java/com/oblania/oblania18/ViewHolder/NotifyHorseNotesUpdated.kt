/*
 * Callback whose Long argument is ignored; if the runner has horse note data, it passes the
 * default EventBus, fixtureDate and meeting_no to horseNotesUpdateed.
 */
package com.oblania.oblania18.ViewHolder

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.ExtensionFunction.horseNotesUpdateed
import org.greenrobot.eventbus.EventBus

class NotifyHorseNotesUpdated(private val item: RaceDetailResponse.Data.Runner) : (Long) -> Unit{
    override fun invoke(p1: Long) {
        // Runners with null note data do nothing.
        item.horseNoteData?.run {
            horseNotesUpdateed(EventBus.getDefault(), fixtureDate, meeting_no)
        }
    }
}
