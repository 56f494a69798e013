/*
 * Loads the follower list on an IO thread and delivers it to the attached view on the main thread.
 * The subscription is added to the injected disposables.
 */
package com.oblania.oblania18.Page.MemberFansPage

import android.content.Context
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MemberFansPresenter(
    override val disposables: CompositeDisposable,
     val apiManager: ApiManager
    ) : MemberFansContract.Presenter {
    override var view: MemberFansContract.View? = null

    /**
     * This only detaches the view and does not cancel the request, so a result that arrives later
     * is dropped by the null-safe view calls.
     */
    override fun onDestory() {
        view = null
    }

    override fun requestFans(context: Context) {
        disposables.add(
            apiManager.getUserFollowerList(context)
                .map { t -> t.data?.followerList?.filterNotNull() ?: listOf() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    ErrorHandler.handleError(it) { errorMsg ->
                        view?.onError(errorMsg)
                    }
                }, onNext = {
                    view?.displayFansList(it)
                } )
        )
    }

}
