/*
 * Fetches a single reply for a post and hands it to the view. The request runs on the IO
 * scheduler, and results come back on the Android main thread. The subscription is added to the
 * injected CompositeDisposable, and errors are turned into a message for the view.
 */
package com.oblania.oblania18.Page.PostDetailRefPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.PostReplyListDetailresponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class PostDetailRefPresenter (
        override val disposables: CompositeDisposable,
        val apiManager: ApiManager
) : PostDetailRefCongtract.Presenter {
    override var view: PostDetailRefCongtract.View? = null

    /**
     * Only the view is cleared here. Later results still arrive but are dropped by the view?.
     * calls.
     */
    override fun onDestory() {
        view = null
    }

    override fun requestReplfRef(context: Context, postId: Int, replyId: Int) {
        val disposable: Disposable =
                apiManager.getPostReplyDetail(context, postId, replyId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeBy (
                                onNext = { detailResponse: PostReplyListDetailresponse ->
                                    if (detailResponse.data != null) {
                                        // If data is null, nothing reaches the view, so the
                                        // fragment's progress bar stays visible.
                                        view?.displayRegplyRef(detailResponse.data!!)
                                    }
                                },
                                onError = { error ->
                                    ErrorHandler.handleError(error) {
                                        // ErrorHandler turns the throwable into the message string
                                        // that the view displays.
                                        view?.onError(it)
                                    }
                                }
                        )
        // The subscription is kept in the shared CompositeDisposable so whoever owns it can
        // dispose it.
        disposables.add(disposable)
    }
}
