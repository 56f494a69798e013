/*
 * Runs the settings screen's server calls for logout, device registration, VIP status and
 * unbinding. Each call takes an ApiManager Observable, subscribes to it on the IO scheduler and
 * observes it on the Android main thread. Every subscription is added to the CompositeDisposable
 * passed in. Results reach the screen only through the nullable view, so any callback that arrives
 * after onDestory clears it is dropped. Errors go to view.onError: logout first passes the
 * throwable through ErrorHandler, while the other calls send its message or an empty string.
 */
package com.oblania.oblania18.Page.SettingPage

import android.content.Context
import android.util.Log

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.AccountLogoutResponse
import com.oblania.oblania18.DataClass.GsonObject.GetVipDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.DataClass.GsonObject.UnTieUpResponse
import com.oblania.oblania18.Util.StaticMethodObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class SeetingPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager
) : SeetingContract.Presenter {
    /**
     * This must be set before any request is made for results to show; while it is null, every
     * success and error callback is skipped without notice.
     */
    override var view: SeetingContract.View? = null
        get() = field

    override fun unBind() {
        super.unBind()
    }

    override fun requestLogout(context: Context) {
        val observable: Observable<AccountLogoutResponse> = apiManager.accountLogout(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // The response body is never read, so any emitted item counts as a successful logout.
        val disposable: Disposable = observable.subscribeBy(
                onError = {
                    ErrorHandler.handleError(it, { messgae ->
                        view?.onError(messgae)
                    })
                },
                onNext = { response ->
                    view?.logoutSuccess()
                }
        )

        // Adding the subscription here lets whoever owns the CompositeDisposable cancel this
        // request together with the others.
        disposables.add(disposable)
    }

    override fun updateLanguageToServer(context: Context) {
        val observable: Observable<RegisterDeviceRespoinseObject> = apiManager.registerDevice(
                context,
                StaticMethodObject.getInstance().pushtoken
                        )
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // On success the response is saved through StaticMethodObject before the view is told, so
        // the stored object is already current when updateLanguageSuccess runs.
        val disposable: Disposable = observable.subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.onError(it.message?:"")
                },
                onNext = { response ->
                    StaticMethodObject.getInstance().saveRegisterDeviceRespoinseObject(response)
                    Log.d("","")
                    view?.updateLanguageSuccess()
                }
        )

        disposables.add(disposable)
    }

    override fun requestIsVip(context: Context, forceUpdate: Boolean) {
        val observable: Observable<GetVipDetailResponse> = apiManager.getAccountVIPDetail(context,forceUpdate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // A missing response, data or flag falls back to false; for example, data with isVip true
        // and isSubscription null gives displayIsVip(true, false).
        val disposable: Disposable = observable.subscribeBy(
            onError = {
                it.printStackTrace()
                view?.onError(it.message?:"")
            },
            onNext = { response ->
                val bool = response?.data?.isVip ?:false
                val isSubscription = response?.data?.isSubscription ?:false
                view?.displayIsVip(bool,isSubscription)
            }
        )

        disposables.add(disposable)
    }

    override fun requestUnBind(context: Context) {
        val observable: Observable<UnTieUpResponse> = apiManager.unTieUp(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // The response content is ignored, and displayUnBindSuccess always receives an empty
        // string.
        val disposable: Disposable = observable.subscribeBy(
            onError = {
                it.printStackTrace()
                view?.onError(it.message?:"")
            },
            onNext = { response ->
                view?.displayUnBindSuccess("")
            }
        )

        disposables.add(disposable)
    }

    /**
     * This only detaches the view; it does not dispose the subscriptions in disposables, so
     * pending requests keep running but their results reach no screen.
     */
    override fun onDestory() {
        view = null
    }

}
