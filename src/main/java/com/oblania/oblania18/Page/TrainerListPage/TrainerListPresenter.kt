/*
 * Fetches the trainer list through ApiManager on an io thread, delivers the result on the main
 * thread to the registered view, and sends failures through ErrorHandler to view.onError. Each
 * subscription is added to the injected CompositeDisposable. view is a nullable field set by
 * setView and cleared by onDestory, so results that arrive after clearing are dropped.
 */
package com.oblania.oblania18.Page.TrainerListPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class TrainerListPresenter (  override val disposables: CompositeDisposable,
                              val apiManager: ApiManager
): TrainerListContract.Presenter {

    private var view : TrainerListContract.View? = null

    override fun setView(view: TrainerListContract.View) {
        this.view = view
    }

    override fun requestTrainerList(context: Context, venueCode : String, trackCode: String, distacnes : List<String>) {

        val d = apiManager.getTrainerList(context,venueCode, trackCode, distacnes)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    ErrorHandler.handleError(it, { messgae -> view?.onError(messgae)})
                },
                onNext = {
                    view?.displayTrainerList(it)
                }
            )

        // The subscription is tracked here so whoever owns disposables can cancel the request.
        disposables.add(d)

    }

    /**
     * Only detaches the view; the request already added to disposables is not disposed here.
     */
    override fun onDestory() {
        view = null
    }
}
