/*
 * Fetches one article's detail through the ApiManager and hands it to the attached view. The
 * request runs on the io scheduler and reports back on the main thread. Its subscription goes into
 * the shared CompositeDisposable. onDestory drops the view, so a later result or error is ignored
 * through the null-safe calls.
 */
package com.oblania.oblania18.Page.ArticleTitleDetailPage

import android.content.Context
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.ArticleDetailresponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ArticleTitleDetailPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) : ArticleTitleDetailContract.Presenter {
    private var view: ArticleTitleDetailContract.View? = null

    override fun setView(view: ArticleTitleDetailContract.View) {
        this.view = view
    }

    override fun getView(): ArticleTitleDetailContract.View? = view

    override fun onDestory() {
        view = null
    }

    override fun requestArticleDetail(context: Context, articleID: String) {

        val observable: Observable<ArticleDetailresponse> = apiManager.getArticelDetail(context, articleID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // Errors go through ErrorHandler.handleError, whose callback passes the message to the
        // view. Only the response's data field reaches displayArticelDetail.
        val disposable:Disposable =  observable.subscribeBy(
                onError = { error: Throwable -> ErrorHandler.handleError(error){ error -> view?.onError(error) } },
                onNext = { result: ArticleDetailresponse -> view?.displayArticelDetail(result.data) }
        )

        disposables.add(disposable)
    }


}
