/*
 * Rx mapping function that ignores its String input and runs the supplied action.
 */
package com.oblania.oblania18.ViewHolder

import io.reactivex.functions.Function

class HorseNotesSavedUpdater(private val updateAction: () -> Unit) : Function<String, Unit> {

    override fun apply(t: String) {
        updateAction()
    }

}
