/*
 * Loads a race result through ApiManager and passes it to the attached view. The request runs on
 * the io scheduler and is observed on the main thread. Its subscription goes into the shared
 * CompositeDisposable, so the owner of that container controls its lifetime. Errors are printed
 * and routed through ErrorHandler into the view's onError. setView must come before results
 * arrive, and onDestory detaches the view.
 */
package com.oblania.oblania18.Page.HorseDetailTodayResultPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class HorseDetailTodayResultPresenter(override val disposables: CompositeDisposable,
                                      val apiManager: ApiManager):
        HorseDetailTodayResultContract.Presenter {

    /**
     * Every callback uses ?., so responses arriving with no view attached are dropped.
     */
    private var view: HorseDetailTodayResultContract.View? = null

    override fun setView(view: HorseDetailTodayResultContract.View) {
        this.view = view
    }

    override fun requestHorseDetailToday(context: Context, seasonCode: String?, meetingNo: String, raceNo: String, ruunerNo: String) {
        // Every emission from getRaceResult triggers its own display call.
        disposables.add(
                apiManager.getRaceResult(context, seasonCode, meetingNo, raceNo, ruunerNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {
                                    it.printStackTrace()
                                    ErrorHandler.handleError(it) { messgae -> view?.onError(messgae) }
                                },
                                onNext = { raceResultResponse ->
                                    view?.displayHorseDetailToday(raceResultResponse)
                                }
                        )
        )
    }

    /**
     * Only detaches the view. The disposables are not disposed here.
     */
    override fun onDestory() {
        view = null
    }
}
