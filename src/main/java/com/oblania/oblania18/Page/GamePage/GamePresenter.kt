/*
 * Loads the game landing data for a campaign. The apiManager call runs on the IO scheduler and
 * delivers on the Android main thread, passing either the response or, through ErrorHandler's
 * callback, an error message to the attached view. The subscription is added to the shared
 * composite.
 */
package com.oblania.oblania18.Page.GamePage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class GamePresenter(
        override val disposables: CompositeDisposable,
        val apiManager: ApiManager
) : GameContract.Presenter {
    /**
     * onDestory clears this, after which later emissions reach no view.
     */
    override var view: GameContract.View? = null

    override fun requestGameLandingInf(context: Context, campaignId: String) {
        val disposable = apiManager.getGameLanding(context, campaignId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { ErrorHandler.handleError(it) { msg -> view?.onError(msg) } },
                        onNext = { view?.displayGameLandingInf(it) }
                )
        disposables.add(disposable)
    }

    override fun onDestory() {
        view = null
    }

}
