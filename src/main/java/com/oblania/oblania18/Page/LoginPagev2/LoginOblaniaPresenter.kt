/*
 * Runs a login screen that ties a phone number to an ID card. While the user types, both fields
 * are watched and the screen is told whether each of them holds text. A cable TV tie request is
 * then sent with the two values. Results reach the attached view on the main thread through ?.
 * calls, so nothing is delivered once onDestory has cleared the view. Every subscription is added
 * to the shared CompositeDisposable, which unBind clears.
 */
package com.oblania.oblania18.Page.LoginPagev2

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.TieCableTVReturn
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class LoginOblaniaPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) : LoginOblaniaContract.Presenter {
    private var view: LoginOblaniaContract.View? = null

    override fun setView(view: LoginOblaniaContract.View) {
        this.view = view
    }

    override fun listenToPhoineAndIdCard(phone: EditText, idCard: EditText) {
        val rxPhoneIsValid = RxTextView.textChanges(phone).map { !it.isEmpty() }
        val rxIdCardIsValid = RxTextView.textChanges(idCard).map { !it.isEmpty() }
        // Emits a fresh boolean for every text change in either field. The value is true only
        // while both fields hold at least one character. For example, a phone of "9" with an empty
        // ID card gives false, which leads to localValidPhoneAndIdCardFail.
        val disposable = Observable.combineLatest(rxPhoneIsValid,
                rxIdCardIsValid,
                BiFunction<Boolean, Boolean, Boolean> { phoneIsValid,
                                                        idCardIsValid ->
                    phoneIsValid && idCardIsValid
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        view?.localValidPhoneAndIdCardSuccess()
                    } else {
                        view?.localValidPhoneAndIdCardFail()
                    }

                },
                        {
                            view?.onError(it.toString())
                        })
        disposables.add(disposable)
    }

    override fun requestTieOblaniaTv(context: Context, phone: String, hklid: String) {
        // The ID card value is sent as hklid. The request runs on the io scheduler, and its errors
        // go through ErrorHandler to the view's onError.
        val observable: Observable<TieCableTVReturn> = apiManager.tieCableTV(context, phone, hklid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribeBy(
                onError = {
                    ErrorHandler.handleError(it) {
                        view?.onError(it)
                    }
                },
                onNext = { view?.tieSuccess() }
        )
        disposables.add(disposable)
    }

    override fun onDestory() {
        view = null
    }

    override fun unBind() {
        disposables.clear()
    }
}
