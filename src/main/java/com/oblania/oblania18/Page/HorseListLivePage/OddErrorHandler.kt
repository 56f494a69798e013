package com.oblania.oblania18.Page.HorseListLivePage

import android.content.Context

import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.APIServices.Expection.NeedForceUpdateBecauseBrandNotSamerOrScratchedException

class OddErrorHandler(val presenter: HorseListLivePresenter, val context: Context, val seasonCode: String?, val meetingNo: String, val raceNo: String): (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        if (it is NeedForceUpdateBecauseBrandNotSamerOrScratchedException) {
            // A runner's brand changed or it was just scratched: the race is loaded again, and the
            // new odds poll takes its first list as the new baseline.
            presenter.oldRunnerList = null
            presenter.requestRaceInfForceUpdate(context, seasonCode, meetingNo, raceNo, false)
        } else {
            ErrorHandler.handleError(it) { message -> presenter.view?.onError(message) }
        }
    }
}
