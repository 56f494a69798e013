package com.oblania.oblania18.Page.HorseListLivePage

class RequestRaceStatusRetry(val outer: RequestRaceStatusErrorHandler): (String) -> Unit {
    override fun invoke(message: String) {
        // The status poll has already retried every Exception, so what reaches here ended the
        // poll; the view is told, and dropped when it is null.
        outer.presenter.view?.onError(message)
    }
}
