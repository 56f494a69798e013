/*
 * Fetches the member's profile stats on an IO thread and delivers them to the attached view on the
 * main thread. The nullable view is the only way back, so results that arrive while it is null are
 * dropped.
 */
package com.oblania.oblania18.Page.MyMemberPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MyMemberPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) :
    MyMemberContract.Presenter {

    override var view: MyMemberContract.View? = null

    override fun getUserStat(context: Context) {
        // A response with null data is ignored, and errors pass through ErrorHandler before ending
        // in view.onError.
        val disposable = apiManager.getUserProfileStat(context, null).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onError = {
                    ErrorHandler.handleError(it) { messgae ->
                        ErrorHandler.handleError(it) { error ->
                            view?.onError(error)
                        }
                    }
                },
                onNext = {
                    it.data?.let {
                        view?.displayUserStat(it)
                    }
                }
            )
        // Kept in the shared disposables so that the owner can cancel the request.
        disposables.add(disposable)
    }

    override fun onDestory() {
        view = null
    }
}
