package com.oblania.oblania18.Page.HorseListLivePage

import com.oblania.oblania18.DataClass.GsonObject.GetRaceOddsresponse
import com.oblania.oblania18.Util.MemorySave

/**
 * The runner rows read the latest odds from MemorySave on their own timer, so the poll only
 * replaces the shared map.
 */
object OddResultConsumer : (HashMap<String, GetRaceOddsresponse.Data.Runner>) -> Unit {
    override fun invoke(runnerHashMap: HashMap<String, GetRaceOddsresponse.Data.Runner>) {
        MemorySave.runnerHashMap = runnerHashMap
    }
}
