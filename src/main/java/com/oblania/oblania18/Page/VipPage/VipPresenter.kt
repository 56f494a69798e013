/*
 * Loads VIP details through ApiManager on the IO scheduler and delivers each result or error to
 * the current view on the main thread. The subscription goes into the shared disposables so unBind
 * can cancel it. onDestory drops the view, and after that results are ignored.
 */
package com.oblania.oblania18.Page.VipPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class VipPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager): VipContract.Presenter {

    override var view: VipContract.View?=null


    //region requestVIPInfo
    override fun requestVIPInf(context: Context, forceConnect: Boolean) {
        disposables.add(apiManager.getAccountVIPDetail(context, forceConnect)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(  // named arguments for lambda Subscribers
                onNext = {
                    view?.displayVIPInf(it)
                },
                onError =  {
                    it.printStackTrace()

                    view?.onError(it.message?:"")

                }
            ))
    }
    //endregion

    override fun onDestory() {
        // Callbacks use view?., so results that arrive after this are dropped.
        view = null
    }
    override fun unBind() {
        // clear disposes pending requests but leaves the container usable for later ones.
        disposables.clear()
    }
}
