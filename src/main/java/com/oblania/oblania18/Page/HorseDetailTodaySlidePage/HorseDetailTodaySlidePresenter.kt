/*
 * Runs the today slide page's network requests on an IO thread and delivers their results on the
 * main thread to whichever view was last set. Each subscription joins the disposables container
 * passed in, so its owner controls cancellation. Errors go through ErrorHandler, which may pass
 * them on to the view. setView must be called before a request for its result to be shown, and
 * onDestory detaches the view.
 */
package com.oblania.oblania18.Page.HorseDetailTodaySlidePage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class HorseDetailTodaySlidePresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager): HorseDetailTodaySlideContract.Presenter{
    /**
     * Nullable so that callbacks arriving after onDestory are skipped instead of reaching a view
     * that is gone.
     */
    private var view: HorseDetailTodaySlideContract.View? = null

    override fun unBind() {
        super<HorseDetailTodaySlideContract.Presenter>.unBind()
    }

    override fun setView(view: HorseDetailTodaySlideContract.View) {
        this.view = view
    }

    override fun requestRaceRunnerInf(context: Context, seasonCode: String?,meetingNo: String, raceNo: String ,runnerNo: String){
        disposables.add(apiManager.getRaceRunner(context,seasonCode, meetingNo, raceNo, runnerNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler.handleError(it, {
                        view?.onError(it)
                    })
                },
                onNext = {
                    view?.displayRaceRunnerInf(it)
                }
            )
        )
    }

    override fun bookMark(context: Context, horseBrandNo : String) {
        // A successful bookmark produces nothing for the view; only failures are reported.
        disposables.add(apiManager.bookMarkTheHorse(context,horseBrandNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler.handleError(it, {
                        view?.onError(it)
                    })
                },
                onNext = {

                }
            )
        )
    }

    override fun onDestory() {
        view = null
    }
}
