/*
 * Fetches the article titles for one column on an I/O thread and passes either the list or an
 * error message to the attached view on the main thread. The caller sets view and clears it in
 * onDestory. Each subscription goes into the shared disposables so that the owner can cancel it.
 */
package com.oblania.oblania18.Page.ArticletitleListPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ArticletitleListPresenter(
    override val disposables: CompositeDisposable,
    val apiManager: ApiManager
) :ArticletitleListContract.Presenter{
    override var view: ArticletitleListContract.View? = null

    override fun requestArticleTitleList(context:Context,columnID: String){
        val observable = apiManager.
            getArticleList(context,columnID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable =observable
            .subscribeBy(onError = {
                ErrorHandler.handleError(it) { message ->
                    this.view?.onError(message)
                }
            },
                onNext = {
                    this.view?.displayArticletitleList(it)
                }
            )
        this.disposables.add(disposable)
    }

    override fun onDestory() {
        // Results that arrive after this point reach a null view and are dropped by the safe
        // calls.
        this.view = null
    }

}
