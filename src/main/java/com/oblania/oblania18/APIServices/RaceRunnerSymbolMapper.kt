/*
 * Derives boolean symbol flags on a RaceRunnerResponse's data from its symbols list and returns
 * the same instance, now mutated.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.RaceRunnerResponse
import io.reactivex.functions.Function

internal object RaceRunnerSymbolMapper : Function<RaceRunnerResponse, RaceRunnerResponse> {

    override fun apply(it: RaceRunnerResponse): RaceRunnerResponse {
        // Null entries are dropped and a missing list counts as empty, which leaves every flag
        // false; when data itself is null the assignments below are skipped.
        val symbols = it.data?.symbols?.filterNotNull() ?: listOf()

        it.data?.hasUparrow = symbols.contains(RaceDetailResponse.Data.Symbols.upArrow)
        it.data?.hasDownarrow = symbols.contains(RaceDetailResponse.Data.Symbols.downArrow)
        it.data?.hasPlus = symbols.contains(RaceDetailResponse.Data.Symbols.plus)
        it.data?.hasBoxN = symbols.contains(RaceDetailResponse.Data.Symbols.box)
        it.data?.hasStar = symbols.contains(RaceDetailResponse.Data.Symbols.star)
        it.data?.hasPercentage = symbols.contains(RaceDetailResponse.Data.Symbols.percentage)

        return it
    }

}
