/*
 * Copies the response's top-level profileImgUrl onto every barrier trial item, mutating and
 * returning the same object.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.HorseBarrierTrialResponse
import io.reactivex.functions.Function

internal object HorseBarrierTrialMapper : Function<HorseBarrierTrialResponse, HorseBarrierTrialResponse> {
    override fun apply(it: HorseBarrierTrialResponse): HorseBarrierTrialResponse {
        // A null data or list leaves the response unchanged, and null items are skipped.
        val ownProfileImgUrl = it.data?.profileImgUrl
        it.data?.barrierTrialList?.forEach { barrierTrialItem ->
            barrierTrialItem?.profileImgUrl = ownProfileImgUrl
        }

        return it
    }

}
