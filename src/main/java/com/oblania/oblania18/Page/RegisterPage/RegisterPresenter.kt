/*
 * Presenter for the account registration screen. It sends the registration request and tells the
 * attached view whether it succeeded, and it watches four input fields to enable or disable
 * sending. setView must be called before results can reach the view. Every subscription goes into
 * the shared disposables, which unBind cancels; onDestory only detaches the view.
 */
package com.oblania.oblania18.Page.RegisterPage

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.CreateAccountData
import com.oblania.oblania18.DataClass.GsonObject.AccountRegisterresponse
import com.oblania.oblania18.Util.JavaStaticMethod
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class RegisterPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) : RegisterContract.Presenter {



    /**
     * Nullable, and every callback uses a safe call, so results that arrive after onDestory are
     * silently dropped.
     */
    private var view: RegisterContract.View? = null


    override fun setView(view: RegisterContract.View) {
        this.view = view
    }

    override fun unBind() {
        // clear, unlike dispose, leaves the container usable, so this presenter can subscribe
        // again later.
        disposables.clear()
    }

    override fun onDestory() {
        view = null
    }

    override fun requestBuildAccount(createAccountData: CreateAccountData, context: Context) {
        // The two trailing arguments are always passed as null here.
        val requestApi = apiManager.regAccount(context, createAccountData.lastName
                    ,createAccountData.firstName
                    ,createAccountData.phone
                    ,createAccountData.email
                    ,JavaStaticMethod.networkType(context)
                    ,null
                    ,null)

        // The network call runs on the IO scheduler and results come back on the main thread, so
        // the view callbacks can touch the UI.
        val disposable = requestApi.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { throwable ->
                    ErrorHandler.handleError(throwable,
                            { onStringurl ->
                                view?.onError(onStringurl)
                            }
                    )
                },
                        onNext = { item: AccountRegisterresponse ->

                            val verificationResult = item.data?.isCreate ?: false
                            val verificationCode = item.data?.verificationCode ?: ""

                            if (verificationResult) {//註冊OK
                               // If the response carries no verification code, an empty string is
                               // passed.
                               view?.tryBuildAccountSuccess( createAccountData.email,verificationCode )
                            } else {
                                // RxJava catches this throw inside onNext, disposes the stream and
                                // passes the error to the onError block above. A missing message
                                // becomes empty.
                                throw Throwable(item.errorMsg ?: "")
                            }

                        })

        disposables.add(disposable)

    }

    override fun lietneTpInforrmationFilled(lastname: EditText, firstName: EditText, phone: EditText, email: EditText) {
        // Each field is mapped to an emptiness flag. Whitespace-only text counts as filled.
        val lastnameObservable = RxTextView.textChanges(lastname).map {  characterSequence ->
            characterSequence.isEmpty()

        }

        val firstnameObservable = RxTextView.textChanges(firstName).map {  characterSequence ->
            characterSequence.isEmpty()
        }

        val phoneObservable = RxTextView.textChanges(phone).map { characterSequence ->
            characterSequence.isEmpty()

        }

        val emailObservable = RxTextView.textChanges(email).map { characterSequence ->
            characterSequence.isEmpty()
        }

        // This emits only once all four fields have emitted, then again on every later change.
        // textChanges emits the current text on subscription, so the view gets a state at once.
        // For example, "Li", "", "0912", "a@b" gives false, so the view is told not all
        // information is filled.
        val combineCommentUsername = Observable.combineLatest(lastnameObservable,
                firstnameObservable,
                phoneObservable,
                emailObservable,
                Function4<Boolean,Boolean,Boolean,Boolean,Boolean> { lastnameEmpty , firstnameEmpty , phoneEmpty , emailEmpty ->

                    if (lastnameEmpty == false &&
                            firstnameEmpty == false &&
                            phoneEmpty == false &&
                            emailEmpty == false ) {
                        return@Function4 true
                    }
                    else {
                        return@Function4 false
                    }

                })

        val disposable = combineCommentUsername.subscribe { it ->
            if (it == true) {
                //允許發送
                view?.allInformationFilled()
            }
            else {
                //不允許發送
                view?.notAllInformationFilled()
            }
        }
        disposables.add(disposable)
    }


}
