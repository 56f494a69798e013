/*
 * Function object that prints the stack trace of each Throwable passed in.
 */
package com.oblania.oblania18.Epoxy.Model

internal object HorseBindDErrorPrinter : Function1<Throwable, Unit>{

    override fun invoke(p1: Throwable) {
        p1?.printStackTrace()
    }
}
