/*
 * Shows a message as an error on the presenter's view, and does nothing when view is null.
 */
package com.oblania.oblania18.Page.HorseListLivePage

class SubmitGameChoiceMessageHandler(val outer: SubmitGameChoiceErrorHandler): (String) -> Unit {
    override fun invoke(messgae: String) {
        outer.presenter.view?.onError(messgae)
    }
}
