/*
 * Error callback that prints each received throwable's stack trace.
 */
package com.oblania.oblania18.ViewHolder

object HorseNotesErrorPrinter : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
