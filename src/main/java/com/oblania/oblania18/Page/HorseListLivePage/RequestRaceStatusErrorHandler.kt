/*
 * Throwable callback that prints the stack trace, then passes the error and a
 * RequestRaceStatusRetry wrapping this handler to ErrorHandler.
 */
package com.oblania.oblania18.Page.HorseListLivePage

import com.oblania.oblania18.APIServices.ErrorHandler

class RequestRaceStatusErrorHandler(val presenter: HorseListLivePresenter): (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        ErrorHandler.handleError(it, RequestRaceStatusRetry(this))
    }
}
