/*
 * Packs four text values into one list in argument order, as an RxJava four-way combiner.
 */
package com.oblania.oblania18.ViewHolder

import io.reactivex.functions.Function4

internal class CombineLatestCharSequences:Function4<CharSequence,CharSequence,CharSequence,CharSequence,List<CharSequence>> {
    override fun apply(t1: CharSequence, t2: CharSequence, t3: CharSequence, t4: CharSequence): List<CharSequence> {
        return listOf(t1,t2,t3,t4)
    }
}
