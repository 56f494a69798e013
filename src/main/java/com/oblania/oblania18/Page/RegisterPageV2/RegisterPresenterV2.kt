/*
 * Connects the registration screen's view to the network API and to live text-field watching, and
 * pushes every result back through the view interface. Each method builds an RxJava chain, adds
 * its subscription to the shared disposables, and reports only through the nullable view
 * reference. Network calls run on the io scheduler and deliver on the Android main thread, so view
 * callbacks happen on the UI thread. setView must come before any result is expected. unBind stops
 * all running chains, and onDestory drops the view so that late results are silently ignored.
 */
package com.oblania.oblania18.Page.RegisterPageV2

import android.content.Context
import android.widget.EditText
import android.widget.TextView

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.APIServices.Expection.EmailAlreadyRegExpection
import com.oblania.oblania18.DataClass.CreateAccountData
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.Page.ForumNickNamePage.ForumNickNameContract
import com.oblania.oblania18.Util.JavaStaticMethod
import com.oblania.oblania18.Util.StaticIntAndString.USER_NAME_LIMIT
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * The injected CompositeDisposable owns every subscription created here, so one clear in unBind
 * stops all field watchers and pending requests together.
 */
class RegisterPresenterV2(override val disposables: CompositeDisposable, val apiManager: ApiManager) : RegisterContractV2.Presenter {
    /**
     * Every call on this reference uses the safe-call operator, so callbacks that arrive after
     * onDestory do nothing instead of failing.
     */
    private var view: RegisterContractV2.View? = null
    override fun setView(view: RegisterContractV2.View) {
        this.view = view
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable, so the watchers
     * can be registered again later on the same presenter.
     */
    override fun unBind() {
        disposables.clear()
    }

    override fun onDestory() {
        view = null
    }

    override fun registerNameCount(textView: TextView, max: Int) {
        // textChanges emits the field's current text on subscription, so the counter shows at
        // once. For example, "abc" with max 10 gives "3/10" and false, while 12 characters give
        // "12/10" and true, which flags the overflow.
        disposables.add(RxTextView.textChanges(textView).map {
            it.length
        }.subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    this.view?.displayTextCountForName("$it/$max", it > max)
                }
        ))
    }

    override fun nickNameLocalCheck(name: String) {
        // An empty name counts as success here, the same as a name within the limit; only a length
        // above USER_NAME_LIMIT gives content_too_much.
        val result = if (name.isEmpty()) {
            ForumNickNameContract.LocalCheckResult.success
        } else if (name.length > USER_NAME_LIMIT) {
            ForumNickNameContract.LocalCheckResult.content_too_much
        } else {
            ForumNickNameContract.LocalCheckResult.success
        }
        this.view?.nickNameLocalCheckResult(result)
    }

    /**
     * Sends the collected form data together with the current network type. The view is told of
     * success only when the response's isCreate is true, and a missing data block counts as false.
     * A false result produces no callback at all.
     */
    override fun requestBuildAccount(createAccountData: CreateAccountData, context: Context) {
        disposables.add(
                apiManager.regAccount(
                        context,
                        createAccountData.lastName,
                        createAccountData.firstName,
                        createAccountData.phone,
                        createAccountData.email,
                        JavaStaticMethod.networkType(context),
                        createAccountData.areaCode,
                        createAccountData.nickname
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {
                                    if (it is EmailAlreadyRegExpection) {
                                        // An already registered address is its own case, so the
                                        // view gets the email back instead of a generic error
                                        // message.
                                        val email = createAccountData.email
                                        this.view?.emailAlreadyRegister(email)
                                    } else {
                                        // All other failures are turned into a message by
                                        // ErrorHandler before they reach the view.
                                        ErrorHandler.handleError(it) { message ->
                                            this.view?.onError(message)
                                        }
                                    }
                                },
                                onNext = {
                                    val success = it.data?.isCreate ?: false
                                    val verificationCode = it.data?.verificationCode ?: ""
                                    if (success) {
                                        val email = createAccountData.email
                                        // A missing verification code arrives as an empty string,
                                        // but the wait minutes and request count are passed on as
                                        // they are and may be null.
                                        this.view?.tryBuildAccountSuccess(email, verificationCode, it?.data?.nextWaitMins, it?.data?.requestCount)
                                    }
                                }
                        )
        )
    }

    /**
     * Only the email goes to the login call. The area code and phone are not sent and are handed
     * back unchanged to the view on success, and the verification code here may be null.
     */
    override fun bindThePhoneToTheEmail(context: Context, email: String, areaCode: RegisterDeviceRespoinseObject.Data.AreaCode, phone: String) {
        disposables.add(apiManager.login(context, email, null, null, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            ErrorHandler.handleError(it) { message ->
                                this.view?.onError(message)
                            }
                        },
                        onNext = {
                            val verificationCode = it?.data?.verificationCode
                            this.view?.loginWithEmailSuccess(
                                    verificationCode,
                                    email,
                                    areaCode,
                                    phone,
                                    it?.data?.requestCount,
                                    it?.data?.nextWaitMins
                            )
                        }
                ))
    }

    /**
     * combineLatest emits only after each of the four fields has emitted once; because textChanges
     * emits on subscription, the first result comes at once. It is true only when all four fields
     * are non-empty, and whitespace-only text counts as filled.
     */
    override fun lietneTpInforrmationFilled(lastname: EditText, firstName: EditText, phone: EditText, email: EditText) {
        disposables.add(Observable.combineLatest(
                RxTextView.textChanges(lastname).map { it.isEmpty() },
                RxTextView.textChanges(firstName).map { it.isEmpty() },
                RxTextView.textChanges(phone).map { it.isEmpty() },
                RxTextView.textChanges(email).map { it.isEmpty() },
                Function4<Boolean, Boolean, Boolean, Boolean, Boolean> { lastNameIsEmpty, firstNameIsEmpty, phoneIsEmpty, emailIsEmpty ->
                    !lastNameIsEmpty && !firstNameIsEmpty && !phoneIsEmpty && !emailIsEmpty
                }
        ).subscribe { isAllInformationCorrect ->
            if (isAllInformationCorrect) {
                view?.allInformationFilled()
            } else {
                view?.notAllInformationFilled()
            }
        })
    }

    /**
     * Same rule as the four-field overload but without a phone field, for forms where the phone is
     * not entered.
     */
    override fun lietneTpInforrmationFilled(lastname: EditText, firstName: EditText, email: EditText) {
        disposables.add(Observable.combineLatest(
                RxTextView.textChanges(lastname).map { it.isEmpty() },
                RxTextView.textChanges(firstName).map { it.isEmpty() },
                RxTextView.textChanges(email).map { it.isEmpty() },
                Function3<Boolean, Boolean, Boolean, Boolean> { lastNameIsEmpty, firstNameIsEmpty, emailIsEmpty ->
                    !lastNameIsEmpty && !firstNameIsEmpty && !emailIsEmpty
                }
        ).subscribe { isAllInformationCorrect ->
            if (isAllInformationCorrect) {
                view?.allInformationFilled()
            } else {
                view?.notAllInformationFilled()
            }
        })
    }
}
