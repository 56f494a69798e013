package com.oblania.oblania18.Page.HorseListLivePage

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.DataClass.ResponseAndRunnerNoListHolder

import io.reactivex.functions.Function

class RaceInfForceUpdateMapper(val meetingNo: String, val raceNo: String, val seasonCode: String?) : Function<RaceDetailResponse, ResponseAndRunnerNoListHolder> {

    override fun apply(it: RaceDetailResponse): ResponseAndRunnerNoListHolder {
        // The result items don't carry the request keys, so each one is stamped with the meeting,
        // race and season it was requested for.
        it.data?.resultList?.filterNotNull()?.forEach { result ->
            result.meetingNo = meetingNo
            result.raceNo = raceNo
            result.seasonCode = seasonCode
        }
        // One number per runner, in list order, so a runner's list position indexes this list. A
        // runner without a number is given 0.
        val runnerNoList = it.data?.runnerList?.map { runner -> runner.runnerNo ?: 0 } ?: emptyList()
        return ResponseAndRunnerNoListHolder(runnerNoList, it)
    }
}
