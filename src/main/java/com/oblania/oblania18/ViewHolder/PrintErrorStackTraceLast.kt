/*
 * Stateless error handler that prints the received Throwable's stack trace.
 */
package com.oblania.oblania18.ViewHolder

object PrintErrorStackTraceLast: (Throwable) -> Unit{
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
