/*
 * Expands each non-null runner's symbols into six boolean flags and copies the response's
 * fixtureDate and the given meetingNo onto it. That fixtureDate comes from whatever
 * data.fixtureDate holds when this runs.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse

import io.reactivex.functions.Function

internal class RaceDetailRunnerMapper(val meetingNo: String) : Function<RaceDetailResponse, RaceDetailResponse> {

    override fun apply(it: RaceDetailResponse): RaceDetailResponse {
        it.data?.runnerList?.filterNotNull()?.forEach { runner ->
            val list = runner.symbols?.filterNotNull() ?: mutableListOf()
            runner.hasUparrow = list.contains(RaceDetailResponse.Data.Symbols.upArrow)
            runner.hasDownarrow = list.contains(RaceDetailResponse.Data.Symbols.downArrow)
            runner.hasPlus = list.contains(RaceDetailResponse.Data.Symbols.plus)
            runner.hasBoxN = list.contains(RaceDetailResponse.Data.Symbols.box)
            runner.hasStar = list.contains(RaceDetailResponse.Data.Symbols.star)
            runner.hasPercentage = list.contains(RaceDetailResponse.Data.Symbols.percentage)
            runner.fixtureDate = it.data?.fixtureDate
            runner.meetingNo = meetingNo
        }
        return it
    }
}
