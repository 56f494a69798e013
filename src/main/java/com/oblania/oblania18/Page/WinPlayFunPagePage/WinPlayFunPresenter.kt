/*
 * Loads an ad-hoc list and a KOL streaming list together and passes the combined result to the
 * attached view. requestAdHocList joins the two ApiManager observables into one AdhocAndKolHolder,
 * does the work on the IO scheduler, delivers on the main thread, and adds the subscription to the
 * shared CompositeDisposable. A view must be set to see results, and onDestory nulls it so that
 * results arriving later are dropped.
 */
package com.oblania.oblania18.Page.WinPlayFunPagePage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.AdhocAndKolHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class WinPlayFunPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) : WinPlayFunContract.Presenter {
    override fun unBind() {
        super.unBind()
    }

    override var view: WinPlayFunContract.View? = null


    override fun requestAdHocList(context: Context) {
        val adHocListRequest = apiManager.getAdHocList(context, null)

        val kolStreammingListRequest = apiManager.getKOLStreammingList(context)

        // combineLatest emits only after both requests have emitted at least once, then again each
        // time either one emits, paired with the other's latest value.
        val jointRequest = Observables.combineLatest(adHocListRequest, kolStreammingListRequest) { adhocApiResult, kolApiResult ->
            AdhocAndKolHolder(adhocApiResult, kolApiResult)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            ErrorHandler.handleError(it) {
                                // Errors go through ErrorHandler, and the view is told only
                                // through its callback.
                                view?.onError(it)
                            }
                        },
                        onNext = {
                            view?.displayResult(it)
                        }
                )

        disposables.add(jointRequest)

    }

    override fun onDestory() {
        view = null
    }

}
