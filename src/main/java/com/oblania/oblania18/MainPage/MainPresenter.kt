/*
 * MainPresenter forwards main-page requests to ApiManager as RxJava streams that run on the io
 * scheduler and deliver results on the Android main thread, and adds each subscription to the
 * shared CompositeDisposable. Where results or errors reach the page, they go through the nullable
 * view, so anything arriving after onDestory clears it is dropped. requestLiveLink shows the first
 * live URL and, if the response carries keyVaild, passes that value to startAutoUpdateLiveLink as
 * a delay in seconds. Each refresh that returns keyVaild again schedules the next one, so the
 * refreshes form a chain until stopAutoUpdateLiveLink disposes the pending step.
 */
package com.oblania.oblania18.MainPage

import android.content.Context
import android.util.Log
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.Util.StaticMethodObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MainPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) : MainContract.Presenter {
    override var view:MainContract.View? = null
    /**
     * Clearing view stops callbacks to the page but does not dispose any subscription, so running
     * requests still finish and their results are ignored.
     */
    override fun onDestory() {
        view = null
    }
    /**
     * Holds only the latest refresh subscription and is overwritten on every call, so
     * stopAutoUpdateLiveLink cancels just that one.
     */
    private  var  startAutoUpdateLiveLinkD : Disposable? = null
    override fun startAutoUpdateLiveLink(context: Context,dealySecond: Int) {
        // A timer waits dealySecond seconds before fetching, so a keyVaild of 30 refreshes after
        // 30 s and a keyVaild of 0 refreshes almost at once; onNext then calls this method again
        // with the new value.
        startAutoUpdateLiveLinkD = Observable.timer(dealySecond.toLong(),TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .flatMap {
                apiManager.getOblaniaLiveUrl(context)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError =  {
                    ErrorHandler.handleError(it ){
                        view?.onError(it)
                    }
                },
                onNext =   {
                    it.data?.liveUrl?.let { liveUrl ->
                        view?.liveLinkUpdate(liveUrl)
                    }
                    it.data?.keyVaild?.let {dealyTime->
                        startAutoUpdateLiveLink(context,dealyTime)
                    }
                }
            )
        // Added to disposables as well, so clearing the composite also cancels a pending refresh.
        startAutoUpdateLiveLinkD?.let { disposables.add(it) }
    }

    override fun stopAutoUpdateLiveLink() {
        startAutoUpdateLiveLinkD?.dispose()
    }

    override fun registerDevice(context: Context) {
        StaticMethodObject.init(context)
        StaticMethodObject.getInstance().pushtoken =  StaticMethodObject.getInstance().pushtoken
        // Registration runs after init with the context; failures are only printed, and success
        // does nothing.
        apiManager.registerDevice(context, StaticMethodObject.getInstance().pushtoken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    //註冊推鍵成功
                }
            ).addTo(disposables)
    }

    /**
     * Uses displayVideo for the first URL, whereas the timed refresh uses liveLinkUpdate; a
     * response without liveUrl shows nothing but can still start the refresh chain.
     */
    override fun requestLiveLink(context: Context) {
        apiManager.getOblaniaLiveUrl(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError =  {
                    ErrorHandler.handleError(it ){
                        view?.onError(it)
                    }
                },
                onNext =   {
                    it.data?.liveUrl?.let { liveUrl ->
                        view?.displayVideo(liveUrl)
                    }
                    it.data?.keyVaild?.let {dealyTime->
                        startAutoUpdateLiveLink(context,dealyTime)
                    }

                }
            ).addTo(disposables)
    }

    /**
     * The VIP detail result is ignored, and errors are printed rather than sent to the view.
     */
    override fun requestVIPInf(context: Context) {
        apiManager.getAccountVIPDetail(context,true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                }
            ).addTo(disposables)
    }

    /**
     * On success this only logs isBookmarked with an empty tag; errors go through ErrorHandler to
     * view.onError.
     */
    override fun bookMarkTheHorse(context: Context,horseBrandNo :String) {
        apiManager.bookMarkTheHorse(context,horseBrandNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler.handleError(it ){
                        view?.onError(it)
                    }
                },
                onNext = {
                    Log.d("",it.data?.isBookmarked.toString())
                    //執行成功 不執行動作
                }
            ).addTo(disposables)
    }

    /**
     * Removes the bookmark for the given brand number, with the same error path as
     * bookMarkTheHorse and no action on success.
     */
    override fun clearBookMarkTheHorse(context: Context,horseBrandNo :String) {
        apiManager.clearHorsebookMark(context,horseBrandNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler.handleError(it ){
                        view?.onError(it)
                    }
                },
                onNext = {
                    //執行成功 不執行動作
                }
            ).addTo(disposables)
    }

}
