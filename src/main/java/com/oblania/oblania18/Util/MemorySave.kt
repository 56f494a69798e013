/*
 * Keeps process-wide mutable state in a companion object, read and written without an instance:
 * two flags, two nullable lookup maps and a stored callback.
 */
package com.oblania.oblania18.Util

import com.oblania.oblania18.DataClass.GsonObject.GetRaceOddsresponse
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject

class MemorySave {
    companion object {
        var haveShowPopupImageAlert = false
        var hasUsername: Boolean = false
        var runnerHashMap: HashMap<String, GetRaceOddsresponse.Data.Runner>? = null
        var raceItemHashMap: HashMap<String, MettingRaceListRsponseObject.Data.Race>? = null

        /**
         * Starts as a no-op, so it can be invoked without a null check.
         */
        var beforeCheckUserNameAction: () -> Unit = {}

        fun clearBeforeCheckUserNameAction() {
            beforeCheckUserNameAction = {}
        }
    }
}
