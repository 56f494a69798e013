/*
 * Drives the pin code screen: it watches the pin field, sends the code or a resend request through
 * ApiManager, and reports results to the attached view. Each request runs on the io scheduler and
 * delivers results on the main thread. Every subscription goes into the shared
 * CompositeDisposable, so unBind can cancel them together. The view is held as nullable, so
 * results that arrive before setView or after onDestory are dropped.
 */
package com.oblania.oblania18.Page.PinCodePage

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class PinCodePresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager): PinCodeContract.Presenter {
    private var view : PinCodeContract.View? = null

    override fun listenToPinCode(pc: EditText, context: Context, email: String) {
        // Each text change whose length is 4 or more first tells the view to show progress and
        // then fires a verification request with the current text.
        val disposable = RxTextView.textChanges(pc).subscribe {
            if (it.length >= 4) {
                view?.startSendThePinCode()
                requestSendThePincode(
                        pin = it.toString(),
                        context = context,
                        email = email
                )
            }
        }

        disposables.add(disposable)
    }

    override fun setView(view: PinCodeContract.View) {
        this.view = view
    }

    override fun requestResendPinCode(context: Context, email: String) {
        // A null verificationCode reaches the view as an empty string; errors go through
        // ErrorHandler, whose default branch passes the message to onError.
        val disposable = apiManager
                .requestResendPinCode(context, email, null, null, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            ErrorHandler.handleError(
                                error = it,
                                default = { messgae ->
                                    view?.onError(messgae)
                                }
                            )
                        },
                        onNext = {
                            view?.displayResendEmailSuccess(pinCode = it.verificationCode ?: "")
                        }
                )

        disposables.add(disposable)
    }

    override fun requestSendThePincode(pin: String, context: Context, email: String) {
        // The pin is checked against the email through loginVerify; any emitted value counts as a
        // correct pin and triggers displayPinCoderight.
        val disposable = apiManager
                .loginVerify(context, pin, email, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            ErrorHandler.handleError(
                                    error = it,
                                    default = { messgae ->
                                        view?.onError(messgae)
                                    }
                            )
                        },
                        onNext = {
                            view?.displayPinCoderight()
                        }
                )

        disposables.add(disposable)
    }

    override fun onDestory() {
        view = null
    }

    /**
     * clear disposes every pending request and text listener but leaves the composite usable for
     * later subscriptions.
     */
    override fun unBind() {
        disposables.clear()
    }
}
