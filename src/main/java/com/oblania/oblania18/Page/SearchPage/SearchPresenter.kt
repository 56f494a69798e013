/*
 * Turns edits in a search field into search requests and sends each response to the attached view.
 * Typing is debounced, and switchMap abandons an in-flight request when newer text arrives, so
 * only the latest query's response is shown.
 */
package com.oblania.oblania18.Page.SearchPage

import android.widget.EditText

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SearchPresenter(override val disposables: CompositeDisposable,val apiManager: ApiManager): SearchContract.Presenter{
    private var view: SearchContract.View? = null

    override fun unBind() {
        super.unBind()
    }

    override fun setView(view: SearchContract.View) {
        this.view = view
    }

    override fun registerSearchEdittextView(ed: EditText) {
        // Text is emitted after 250 ms without change; typing "ab" quickly and then pausing sends
        // one request, for "ab".
        val disposable = RxTextView.textChanges(ed)
            .debounce(250,TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .switchMap {
                // A failed request reports to the view, then completes empty so the outer stream
                // survives for later queries.
                if(it.isNotEmpty()){
                    this.apiManager.search(ed.context,it.toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { e -> ErrorHandler.handleError(e) { this.view?.onError(it) } }
                        .onErrorResumeNext(io.reactivex.Observable.empty<GlobalSearchResponseObject>())
                } else {
                    // Empty text skips the network and emits a response whose fields are all null.
                    io.reactivex.Observable.just(GlobalSearchResponseObject(null,null,null,null,null,null))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this.view?.displaySearchResult(it)
            },{
                ErrorHandler.handleError(it) { this.view?.onError(it) }
            })
        disposables.add(disposable)

    }

    /**
     * Results arriving after this are dropped by the null-safe view calls.
     */
    override fun onDestory() {
        this.view = null
    }


}
