/*
 * Runs the account update and logout calls from ApiManager on the io scheduler and delivers their
 * results on the Android main thread. Each emitted response calls the matching success method on
 * the view, and errors go through ErrorHandler, which passes a message to view.onError. Every
 * subscription is added to the shared CompositeDisposable, and all view calls use safe calls, so
 * they are skipped once the view is null.
 */
package com.oblania.oblania18.Page.InfoPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class InfoPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) :
    InfoContract.Presenter{
    override var view: InfoContract.View? = null

    override fun requestChangeInf(context: Context, lastName: String?, firstName: String?, phone: String?) {
        val responseObservable = apiManager.updateAccountDetail(context,lastName,firstName,phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // onNext runs once per emitted response, so each emission calls changeInfSuccess.
        val disposable = responseObservable.subscribeBy(
            onError = {it -> ErrorHandler.handleError(it, { messgae -> view?.onError(messgae) }) },
            onNext = {response -> view?.changeInfSuccess()}
        )

        // Held in the shared CompositeDisposable so whoever owns it can dispose the pending
        // request.
        disposables.add(disposable)
    }

    override fun requestLogout(context: Context) {
        val disposable = apiManager.accountLogout(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {it -> ErrorHandler.handleError(it){ msg -> view?.onError(msg)}},
                onNext = {response ->  view?.logoutSuccess()}
            )

        disposables.add(disposable)
    }

    override fun onDestory(){
        // After this, results from requests still in flight reach no view, because every callback
        // uses view?.
        view = null
    }

}
