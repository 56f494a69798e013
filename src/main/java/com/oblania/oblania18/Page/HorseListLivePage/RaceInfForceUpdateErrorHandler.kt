/*
 * Prints the stack trace, then gives the throwable to ErrorHandler.handleError with a callback
 * that shows any message on the presenter's view, if present.
 */
package com.oblania.oblania18.Page.HorseListLivePage

import com.oblania.oblania18.APIServices.ErrorHandler

class RaceInfForceUpdateErrorHandler(val presenter: HorseListLivePresenter): (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        ErrorHandler.handleError(it) { message -> presenter.view?.onError(message) }
    }
}
