/*
 * Fetches one ad-hoc detail through ApiManager and passes either its data or a mapped error
 * message to the attached view. The request runs on the io scheduler and delivers on the main
 * thread. Its subscription joins the shared CompositeDisposable, while onDestory only detaches the
 * view, so later callbacks are dropped by the null-safe view calls.
 */
package com.oblania.oblania18.Page.WinPlayFunDetailPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class WinPlayFunDetailPresenter(override val disposables: CompositeDisposable,
                                val apiManager: ApiManager)
    : WinPlayFunDetailContract.Presenter {

    override var view: WinPlayFunDetailContract.View? = null


    override fun requestAdHocDetail(context: Context, adHocID: String) {
        val observable = apiManager
                .getAdHocDetail(context,adHocID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable
                .subscribeBy(
                        onError = {
                            ErrorHandler.handleError(it) { messgae ->
                                view?.onError(messgae)
                            }
                        },
                        onNext = {
                            view?.displayAdHocDetail(it.data)
                        }
                )
        // Registering the subscription lets the owner of disposables cancel the request; onDestory
        // itself does not clear it.
        disposables.add(disposable)
    }

    override fun onDestory() {
        view = null
    }

}
