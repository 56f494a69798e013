/*
 * Performs the login screen's work with RxJava. Both network calls run on the io scheduler and
 * deliver on the main thread, and every subscription, the email field watcher included, goes into
 * the shared CompositeDisposable. Results reach the view only while one is set, so anything that
 * arrives after onDestory is dropped.
 */
package com.oblania.oblania18.Page.LoginPage

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class LoginPresenter(override val disposables: CompositeDisposable,
                     val apiManager: ApiManager) : LoginContract.Presenter{

    private var view: LoginContract.View? = null

    override fun setView(view: LoginContract.View) {
        this.view = view

    }

    /**
     * Sends a login request carrying only the email. A reply without data counts as a new user,
     * because isExist falls back to false and the code falls back to an empty string.
     */
    override fun checkTheEmail(context: Context, email: String)  {
        val disposable = apiManager.login(context, email, null, null, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler.handleError(it) { messgae -> view?.onError(messgae)}
                },
                onNext = {
                    val isExist: Boolean = it.data?.isExist ?: false
                    val vCode: String = it.data?.verificationCode ?: ""
                    if (isExist) {
                        view?.theEmailAlreadyHave(email,vCode)
                    } else {
                        view?.theEmailIsNewUser(email)
                    }
                }
            )

        disposables.add(disposable)

    }

    /**
     * Detaching the view does not cancel requests in flight; only unBind does that.
     */
    override fun onDestory() {
        view = null
    }

    override fun unBind() {
        disposables.clear()
    }

    /**
     * Any non-empty text is accepted and no format check is made: "a" enables the button, while ""
     * disables it.
     */
    override fun checkisValidEmail(ed: EditText) {
        val disposable = RxTextView.textChanges(ed)
            .subscribe { text ->
                if (text.length == 0) {
                    view?.emailAddressIsNotValid(text.toString())
                } else {
                    view?.emailAddressIsValid(text.toString())
                }
            }
        // The watcher stays active until unBind clears the composite.
        disposables.add(disposable)
    }

    /**
     * Passes the whole response to the view, which runs the next step of the login chain.
     */
    override fun registerDevice(contex: Context, pushNotToken: String) {
        val disposable = apiManager.registerDevice(contex, pushNotToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler.handleError(it) { messgae -> view?.onError(messgae)}
                },
                onNext = {
                    view?.registerDeviceSuccess(it)
                }
            )
        disposables.add(disposable)
    }
}
