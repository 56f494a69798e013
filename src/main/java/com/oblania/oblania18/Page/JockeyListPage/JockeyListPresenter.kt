/*
 * Fetches the jockey list for a venue, track and distances through ApiManager and passes the
 * result or an error message to the bound view. setView must come before a response for the result
 * to be shown, and after onDestory clears the view, results still arriving go nowhere. Each
 * request's subscription joins the CompositeDisposable supplied by the caller.
 */
package com.oblania.oblania18.Page.JockeyListPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.GetJockeyListResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class JockeyListPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) : JockeyListContract.Presenter {

    private var view: JockeyListContract.View? = null

    override fun unBind() {
        super.unBind()
    }

    override fun setView(view: JockeyListContract.View) {
        this.view = view
    }

    override fun requestJockeyList(
        context: Context,
        venueCode: String,
        trackCode: String,
        distances: List<String>
    ) {
        // The request runs on the IO scheduler, and results come back on the main thread so the
        // view is touched only from the UI thread.
        val disposable = apiManager.getJockeyList(context, venueCode, trackCode, distances)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    ErrorHandler.handleError(it) { messgae ->
                        this.view?.onError(messgae)
                    }
                },
                onNext = {
                    view?.displayJockeyList(it)
                }
            )
        // Adding the subscription lets whoever owns the shared CompositeDisposable cancel requests
        // still in flight.
        disposables.add(disposable)
    }

    override fun onDestory() {
        // Only the view reference is cleared, and subscriptions stay in disposables, so the safe
        // calls above just skip late results.
        this.view = null
    }


}
