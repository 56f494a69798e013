/*
 * Takes the runner list from odds data, drops null entries, treats a missing list as empty, and
 * logs how many runners remain.
 */
package com.oblania.oblania18.Page.HorseListLivePage

import android.util.Log

import com.oblania.oblania18.DataClass.GsonObject.GetRaceOddsresponse

import io.reactivex.functions.Function

class OddRunnerListMapper(val logTag: String) : Function<GetRaceOddsresponse.Data, List<GetRaceOddsresponse.Data.Runner>> {

    override fun apply(it: GetRaceOddsresponse.Data): List<GetRaceOddsresponse.Data.Runner> {
        val runnerList = it.runnerList?.filterNotNull() ?: emptyList()
        Log.d(logTag, "odds for ${runnerList.size} runners")
        return runnerList
    }
}
