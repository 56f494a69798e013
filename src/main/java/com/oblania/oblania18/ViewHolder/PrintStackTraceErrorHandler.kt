/*
 * Stateless error callback that prints the stack trace of each Throwable it receives.
 */
package com.oblania.oblania18.ViewHolder

internal object PrintStackTraceErrorHandler:Function1<Throwable,Unit> {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
