/*
 * Pass-through RxJava mapper that copies each text value into the runner note's rate_remark_1 and
 * returns it unchanged; without a note it stores nothing.
 */
package com.oblania.oblania18.ViewHolder

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import io.reactivex.functions.Function

internal class RateRemark1SaveFunction(private val item:RaceDetailResponse.Data.Runner): Function<CharSequence, CharSequence> {
    override fun apply(t: CharSequence): CharSequence {
        item.horseNoteData?.let {
            it.rate_remark_1=t.toString()
        }
        return t
    }
}
