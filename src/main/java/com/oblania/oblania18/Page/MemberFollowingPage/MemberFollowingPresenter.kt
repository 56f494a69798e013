/*
 * Fetches the followed-user list through ApiManager on the IO scheduler and delivers it on the
 * main thread to the attached view. Failures are turned into a message by ErrorHandler and passed
 * to the view's onError.
 */
package com.oblania.oblania18.Page.MemberFollowingPage

import android.content.Context
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

class MemberFollowingPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) :
    MemberFollowingContract.Presenter {
    override var view: MemberFollowingContract.View? = null
    override fun requestFollowingMember(context: Context) {
        val disposable = apiManager.getUserFollowedUserList(context)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeBy(onNext =
            {
                val followedUserList =
                    it.data?.followedUserList?.filterNotNull() ?: emptyList()
                view?.displayfollowingMemberList(followedUserList = followedUserList)
            },
                onError = {
                    ErrorHandler.handleError(error = it) { errMessage ->
                        view?.onError(error = errMessage)
                    }
                })

        // The presenter only adds the subscription here and never disposes of it itself.
        disposables.add(disposable)
    }

    override fun onDestory() {
        // The subscription is not cancelled here; later results still arrive but go nowhere
        // because view is null.
        view = null
    }
}
