/*
 * Loads the article-column list through ApiManager and delivers it to the attached view. The
 * request runs on the IO scheduler, the response is reduced to its column list and the result is
 * observed on the main thread. Failures pass through ErrorHandler, which produces the message
 * handed to view.onError.
 */
package com.oblania.oblania18.Page.ArticleListPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ArticleListPresenter(
    override val disposables: CompositeDisposable,
    val apiManager: ApiManager
) : ArticleListContract.Presenter {

    override var view: ArticleListContract.View? = null


    override fun requestArticleList(context: Context) {
        val observable =
            apiManager.getArticleColumnList(context)
                .subscribeOn(Schedulers.io())
                .map {
                    // A response with no data or no column list becomes an error, so it reaches
                    // onError instead of onNext.
                    it.data?.articleColumnList ?: throw Exception("")
                }
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribeBy(
            onError = {
                ErrorHandler.handleError(it) { messgae ->
                    view?.onError(messgae)
                }
            },
            onNext = {
                view?.displayArticleList(it)
            }
        )
        // Kept in the shared CompositeDisposable so that disposing the container also ends this
        // request.
        disposables.add(disposable)
    }

    override fun onDestory() {
        view = null
    }
}
