/*
 * Loads the ad-hoc list for a given ID on an IO thread and delivers the result or a formatted
 * error to the attached view on the main thread. Each subscription goes into the shared
 * `disposables`, and `view` is nullable so detached callbacks do nothing.
 */
package com.oblania.oblania18.Page.WinPayFunTitleListPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class WinPayFunTitleListPresenter(
    override val disposables: CompositeDisposable,
    val apiManager: ApiManager
): WinPayFunTitleListContract.Presenter {
    override var view: WinPayFunTitleListContract.View? = null

    /**
     * Clearing the view makes any response that arrives later a no-op, because both callbacks use
     * `view?`.
     */
    override fun onDestory() {
        view = null
    }

    override fun requestWinPayFunList(context: Context, adHocID: Int) {
        // In `onNext`, null entries are removed, and a missing `data` or list becomes an empty
        // list, so the view always receives a non-null list.
        disposables.add(apiManager
            .getAdHocList(context, adHocID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler.handleError(it) {
                        // `ErrorHandler` turns the throwable into a message string before the view
                        // shows it.
                        view?.onError(it)
                    }
                },
                onNext = {
                    val data = it.data?.adHocList?.filterNotNull()
                        ?: emptyList()
                    view?.displayWinPayFunList(data)
                }
            ))
    }
}
