/*
 * Throwable callback that prints the stack trace and gives ErrorHandler a
 * SubmitGameChoiceMessageHandler, which reaches the presenter through this object.
 */
package com.oblania.oblania18.Page.HorseListLivePage

import com.oblania.oblania18.APIServices.ErrorHandler

class SubmitGameChoiceErrorHandler(val presenter: HorseListLivePresenter): (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        ErrorHandler.handleError(it, SubmitGameChoiceMessageHandler(this))
    }
}
