/*
 * Runs the login screen's requests: it sends device-registration and login calls through
 * ApiManager on the io scheduler and hands results to the attached view on the main thread. Errors
 * go through ErrorHandler to view.onError. setView must come first, or results have no view to
 * reach. Every subscription, including the text watchers, joins the shared disposables, which
 * unBind clears.
 */
package com.oblania.oblania18.Page.LoginPagev2

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class LoginPresenterV2(override val disposables: CompositeDisposable, val apiManager: ApiManager) : LoginContractV2.Presenter {

    /**
     * This is nullable so that callbacks arriving after onDestory find no view and do nothing.
     */
    private var view : LoginContractV2.View? = null
    override fun setView(view: LoginContractV2.View) {
        this.view = view
    }

    override fun getAreaCode(contex: Context, pushNotToken: String) {
       apiManager.registerDevice(contex,pushNotToken)
            .map {
                // Missing data or a missing list gives an empty list, and null entries are
                // dropped, so displayAreaCode gets a non-null list of non-null codes.
                return@map it.data?.areaCodeList?.filterNotNull() ?: listOf()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
           .subscribeBy(onNext = {areaCodeList ->
                   view?.displayAreaCode(areaCodeList)
           }, onError = {error ->
               ErrorHandler.handleError(error) { messgae ->
                   view?.onError(messgae)
               }
           }).apply {
               disposables.add(this)
           }
    }

    override fun checkIsUserExist(
        context : Context,
        areaCode: RegisterDeviceRespoinseObject.Data.AreaCode?,
        phone: String?,
        email: String?
    ) {
        // Only the areaCode string is sent, and a null areaCode sends null. A response without
        // data counts as a new user, and a missing verificationCode becomes an empty token.
        apiManager.login(context, email, areaCode?.areaCode, phone, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {response ->

                val isExist = response.data?.isExist ?:false
                val tempToken = response.data?.verificationCode ?:""
                if(isExist) {
                    //用戶已經存在
                    view?.userAlreadHave(areaCode,tempToken, phone, email,response.data?.nextWaitMins,response.data?.requestCount)
                } else  {
                    view?.userIsNew(areaCode,phone, email)
                }
            }, onError = {error ->
                ErrorHandler.handleError(error) { messgae ->
                    view?.onError(messgae)
                }
            }).apply {  disposables.add(this)  }
    }

    override fun onDestory() {
        // This drops only the view; requests still running go on until unBind clears them.
        view = null
    }

    override fun unBind() {
        // clear disposes the current subscriptions but leaves the container usable for later ones.
        disposables.clear()
    }

    override fun checkCanClickNext(edPhone: EditText, edAreaCode: EditText) {
        // textChanges emits the field's current text when subscribed, so the check starts from
        // what is already typed.
        val checkPhoneValidObservable = RxTextView.textChanges(edPhone).map { it.isNotEmpty() }
        val checkAreaCodeValidbservable = RxTextView.textChanges(edAreaCode).map { it.isNotEmpty() }


        // This emits once both fields have emitted, then again on each edit to either field.
        Observables.combineLatest(checkPhoneValidObservable, checkAreaCodeValidbservable) { phoneValid, areaCodeValid ->
            phoneValid && areaCodeValid
        }
            .apply {
                subscribe{
                    if(!it){
                        view?.canClickNext()
                    }else {
                        view?.noAllowClickNext()
                    }
                }.apply { this@LoginPresenterV2.disposables.add(this) }

            }
        }

    override fun checkCanClickNext(edEmail: EditText) {
        RxTextView.textChanges(edEmail).map { it.isNotEmpty() }
            .subscribe {
                if(!it){
                    view?.canClickNext()
                }else {
                    view?.noAllowClickNext()
                }
            }.apply {
                disposables.add(this)
            }


    }

    override fun registerDevice(contex: Context,pushNotToken: String) {
        // This is the same request as getAreaCode, but the whole response goes to the view.
        apiManager.registerDevice(contex,pushNotToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                view?.registerDeviceSuccess(it)
            },onError = {

                ErrorHandler.handleError(it) {messgae ->
                    view?.onError(messgae)
                }
            }).apply {
                disposables.add(this)
            }
    }


}
