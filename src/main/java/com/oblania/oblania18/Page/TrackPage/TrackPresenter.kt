/*
 * Fetches the latest-10 race data through ApiManager on an IO thread and delivers it on the main
 * thread to the bound view. Failures pass through ErrorHandler, which hands a message to the
 * view's onError. Each subscription is added to the shared disposables so it can be cleared with
 * them. onDestory drops the view, so any later results or errors are ignored.
 */
package com.oblania.oblania18.Page.TrackPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class TrackPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) : TrackContract.Presenter {
    private var view: TrackContract.View? = null

    override fun unBind() {
        super.unBind()
    }

    override fun setView(view: TrackContract.View) {
        this.view = view
    }

    override fun requestLatest10Inf(context: Context, venueCode: String, trackCode: String, courseCode: String?) {
        val observable = apiManager.getLatest10Race(context, venueCode, trackCode, courseCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribeBy(
            onError = { ErrorHandler.handleError(it) { message -> view?.onError (message)} },
            onNext = { view?.displayTheLatest10Inf(it) }
        ).also { disposables.add(it) }
    }

    override fun onDestory() {
        view = null
    }


}
