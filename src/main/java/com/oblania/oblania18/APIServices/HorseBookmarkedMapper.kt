package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.HorseInfresponse

import io.reactivex.functions.Function

/**
 * Reads the bookmark flag from a horse info response.
 */
internal object HorseBookmarkedMapper : Function<HorseInfresponse, Boolean> {

    override fun apply(it: HorseInfresponse): Boolean {

            // Missing data or flag counts as bookmarked.
            return it.data?.isBookmarked ?: true

    }

}
