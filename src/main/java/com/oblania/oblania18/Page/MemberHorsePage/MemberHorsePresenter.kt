/*
 * Loads the bookmarked horse list on an IO thread and delivers it on the main thread to the
 * attached view. The map turns null data or a null list into an empty list and drops null entries,
 * so a list of [a, null, b] arrives as [a, b]. Failures pass through ErrorHandler to view.onError,
 * and each subscription goes into the shared CompositeDisposable.
 */
package com.oblania.oblania18.Page.MemberHorsePage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MemberHorsePresenter(override val disposables: CompositeDisposable,
                           val apiManager: ApiManager)
    : MemberHorseContract.Presenter{
    override var view: MemberHorseContract.View? = null

    override fun requestBookmarkedHorseList(context: Context) {
        val ob = apiManager.getBookmarkedHorseList(context)
            .map { it.data?.bookmarkedHorseList?.filterNotNull() ?: emptyList() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val disposable = ob.subscribeBy(
            onError = {
                ErrorHandler.handleError(it) { error ->
                    view?.onError(error)
                }
            },
            onNext = {
                view?.displayBoolmarkedHorseList(it)
            }
        )
        disposables.add(disposable)
    }

    /**
     * Once view is null, results from requests still in flight reach no view.
     */
    override fun onDestory() {
        view = null
    }
}
