package com.oblania.oblania18.Page.HorseListLivePage

import com.oblania.oblania18.DataClass.GsonObject.GetRaceOddsresponse

import io.reactivex.functions.Function

/**
 * Keys each runner's odds by brand number followed directly by runner number, the key the runner
 * rows look them up by (HorseOddsColorUpdate).
 */
object OddFinalMapper : Function<List<GetRaceOddsresponse.Data.Runner>, HashMap<String, GetRaceOddsresponse.Data.Runner>> {

    override fun apply(runnerList: List<GetRaceOddsresponse.Data.Runner>): HashMap<String, GetRaceOddsresponse.Data.Runner> {
        val runnerHashMap = HashMap<String, GetRaceOddsresponse.Data.Runner>()
        for (runner in runnerList) {
            val theRunnerKey = StringBuilder().append(runner.horseBrandNo).append(runner.runnerNo)
            runnerHashMap[theRunnerKey.toString()] = runner
        }
        return runnerHashMap
    }
}
