/*
 * Drives a login screen that needs a phone number and an email address. Edits to the two fields
 * are merged into one non-empty check, and a network request ties the two values together. The
 * screen is attached through setView and detached by onDestory, which clears the reference that
 * every callback reaches through ?. calls. Each subscription is collected in the shared
 * CompositeDisposable, and unBind ends them. Both streams deliver results on the Android main
 * thread, so the view callbacks run there.
 */
package com.oblania.oblania18.Page.LoginPagev2

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.TieOblaniaMobileResponse
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class LoginMobilePresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) : LoginMobileContract.Presenter {
    private var view: LoginMobileContract.View? = null

    override fun setView(view: LoginMobileContract.View) {
        this.view = view
    }

    override fun listenToPhoneAndEmailAddress(phone: EditText, email: EditText) {
        // textChanges emits the current text as soon as it is subscribed, so combineLatest gives a
        // first result at once. A field holding only spaces still counts as filled.
        val rxPhoneIsValid = RxTextView.textChanges(phone).map { !it.isEmpty() }
        val rxEmailIsValid = RxTextView.textChanges(email).map { !it.isEmpty() }
        val observable = Observables
                .combineLatest(rxPhoneIsValid, rxEmailIsValid) { phoneIsValid,
                                                                 emailIdValid ->
                    phoneIsValid && emailIdValid
                }
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribeBy(
                onError = {
                    view?.onError(it.toString())
                },
                onNext = {
                    if (it) {
                        view?.localValidEmailAndPhoneSuccess()
                    } else {
                        view?.localValidEmailAndPhoneFail()
                    }
                }
        )
        disposables.add(disposable)
    }

    override fun requestTieMObile(context: Context, mobile: String, email: String) {
        // The network work runs on the io scheduler. ErrorHandler is handed a callback that passes
        // on to the view whatever message it supplies.
        val observable: Observable<TieOblaniaMobileResponse> = apiManager.tieCableMobile(context, mobile, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribeBy(
                onError = {
                    ErrorHandler.handleError(it) {
                        view?.onError(it)
                    }
                },
                onNext = {
                    view?.tieSuccess()
                }
        )
        disposables.add(disposable)
    }

    override fun onDestory() {
        view = null
    }

    override fun unBind() {
        // clear, unlike dispose, leaves the container usable, so listeners can be added again
        // after unBind.
        disposables.clear()
    }
}
