/*
 * Drives the barrier trial detail screen. setView stores a nullable view, and
 * requestHorseDetailToday runs the ApiManager call on an IO thread, then delivers either the data
 * or the handled error to that view on the main thread. onDestory clears the view. Each request's
 * subscription is added to the CompositeDisposable passed in from outside.
 */
package com.oblania.oblania18.Page.HorseDetailTrainResultPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class HorseDetailTrailResultPresenter(
    override val disposables: CompositeDisposable,
    val apiManager: ApiManager
) : HorseDetailTrailResultContract.Presenter {

    /**
     * Null until setView is called and again after onDestory; every callback uses a safe call, so
     * results that arrive after that are dropped.
     */
    private var view: HorseDetailTrailResultContract.View? = null

    override fun unBind() {
        super.unBind()
    }

    override fun setView(view: HorseDetailTrailResultContract.View) {
        this.view = view
    }

    override fun requestHorseDetailToday(context: Context, barrierTrialRunnerId: String) {
        // Adding the subscription to the shared container lets its owner dispose this request
        // together with the others.
        disposables.add(
            apiManager.getBarrierTrialDetail(context, barrierTrialRunnerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        ErrorHandler.handleError(it) { c ->
                            view?.onError(c)
                        }
                    },
                    onNext = { data ->
                        view?.displayHorseDetailToday(data)
                    }
                )
        )
    }

    override fun onDestory() {
        this.view = null
    }
}
