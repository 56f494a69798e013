/*
 * RxJava mapping step that copies each text value into the note's rate_remark_3 and emits the text
 * unchanged.
 */
package com.oblania.oblania18.ViewHolder

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import io.reactivex.functions.Function

class SetRateRemark3(private val item: RaceDetailResponse.Data.Runner) : Function<CharSequence,CharSequence> {
    override fun apply(t: CharSequence): CharSequence {
        item.horseNoteData?.run {
            // With null note data the value is dropped but still passed on.
            rate_remark_3 = t.toString()
        }
        return t
    }
}
