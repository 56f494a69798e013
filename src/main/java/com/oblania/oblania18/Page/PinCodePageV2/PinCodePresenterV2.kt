/*
 * Runs pin code verification and resend for the pin screen. listenToPinCode watches the input
 * field and calls requestSendThePincode, which verifies the code through ApiManager, while
 * requestResendPinCode and startResendSecondCount handle re-sending and its wait timer. Network
 * results arrive on the main thread and go to the view, so setView must be called first or the
 * results are dropped. All subscriptions share the disposables container, so unBind cancels them
 * all.
 */
package com.oblania.oblania18.Page.PinCodePageV2

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.APIServices.Expection.TooFrequencyExpection
import com.oblania.oblania18.DataClass.RegisterType
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PinCodePresenterV2(override val disposables: CompositeDisposable, val apiManager: ApiManager) : PinCodeContractV2.Presenter {

    private var view : PinCodeContractV2.View? = null
    private var countD: Disposable? = null

    /**
     * Counts down from nextWaitMins*60 to 0, one value per second. For 2 minutes the interval
     * emits ticks 0..120, giving 120, 119, ... 0, and takeWhile completes at tick 121.
     */
    override fun startResendSecondCount(nextWaitMins: Int) {
        // Stops any running countdown first so two timers never push interleaved values to the
        // view.
        countD?.dispose()


        // Emits the remaining seconds once per second, counting down to 0
        countD = Observable
            .interval(0,1,TimeUnit.SECONDS)
            .takeWhile { it <= nextWaitMins*60 }
            .map { (nextWaitMins*60) - it.toInt() }
            .map { if (it<0) 0 else it }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    view?.onError(it.message ?: "")
                },
                onNext = {
                    view?.displayResendSecodnCount(it)
                }
            )
            .also {
                // Also kept in disposables so that unBind stops the timer along with the other
                // work.
                disposables.add(it)
            }
    }

    override fun listenToPinCode(
        pc: EditText,
        context: Context,
        email: String?,
        areacode: String?,
        phone: String?,
        registerType: RegisterType
    ) {
        RxTextView.textChanges(pc).subscribe {
            // Fires on every text change while the field holds 4 or more characters, so each
            // further edit past that length sends another verification request.
            if (it.length>=4){
                view?.startSendThePinCode()
                requestSendThePincode(it.toString(), context, email, areacode, phone, registerType)
            }
        }.also {
            disposables.add(it)
        }
    }

    override fun setView(view: PinCodeContractV2.View) {
        this.view = view
    }

    override fun requestResendPinCode(
        context: Context,
        email: String?,
        areaCode: String?,
        phone: String?,
        isUpdateMobile: Boolean
    ) {
        // On success, a missing verificationCode is sent as an empty string, and the wait minutes
        // and request count stay null when the response has no data.
        apiManager.requestResendPinCode(context, email, areaCode, phone, isUpdateMobile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    when(it) {
                        is TooFrequencyExpection -> {
                            // A too-frequent resend shows its message and still passes the
                            // exception's wait minutes and request count through the success
                            // callback, with an empty code.
                            view?.onError(it.message ?: "")
                            view?.displayResendEmailSuccess("", it.nextWaitMins, it.requestCount)
                        }
                        else -> ErrorHandler.handleError(it) {
                            view?.onError(it)
                        }
                    }
                },
                onNext = {
                    view?.displayResendEmailSuccess(it.verificationCode?:"",
                        it.data?.nextWaitMins,
                        it.data?.requestCount
                    )
                }
            ).also {
                disposables.add(it)
            }
    }

    override fun requestSendThePincode(pin: String, context: Context, email: String?, areaCode: String?, phone: String?, registerType: RegisterType) {
        apiManager.loginVerify(context, pin, email, areaCode, phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler.handleError(it) {
                        view?.onError(it)
                    }
                },
                onNext = {
                    if (registerType == RegisterType.BindNewMobileToOldEmailLoginUser_EmailPart) {
                        // Only the email step of binding a new mobile to an existing email login
                        // moves on to mobile verification with the returned code and wait values.
                        // Every other register type just reports the pin as correct.
                        view?.goToVerfriyByMobile(
                            it.verificationCode,
                            it.data?.nextWaitMins,
                            it.data?.requestCount
                        )
                    }else{
                        view?.displayPinCoderight()
                    }
                }
            ).also {
                disposables.add(it)
            }
    }

    override fun onDestory() {
        // Clears the view reference so late results reach view?. and are ignored. Subscriptions
        // keep running until unBind.
        view = null
    }

    override fun unBind() {
        // Disposes every subscription here, including the text listener and the countdown, and
        // leaves the container usable for new ones.
        disposables.clear()
    }
}
