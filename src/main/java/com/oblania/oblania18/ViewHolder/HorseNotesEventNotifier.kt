/*
 * Callback that posts a horse-notes-updated event on the default EventBus, keyed by the held
 * notes' fixture date and meeting number; its Long argument is not used.
 */
package com.oblania.oblania18.ViewHolder

import com.oblania.oblania18.ExtensionFunction.horseNotesUpdateed
import com.oblania.oblania18.SQLRoom.HorseNotesData

import org.greenrobot.eventbus.EventBus

class HorseNotesEventNotifier(private val horseNotesData: HorseNotesData) : (Long?) -> Unit {

    override fun invoke(t: Long?) {
        EventBus.getDefault().horseNotesUpdateed(horseNotesData.fixtureDate, horseNotesData.meeting_no)
    }

}
