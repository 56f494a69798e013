/*
 * Defers an action until the forum user-name check succeeds. registerHaveUserNameAction stores the
 * action in MemorySave, which is global state shared with other callers. checkHasUserName calls
 * the API and, on each emission, runs the stored action and then clears it.
 * runBeforeCheckUserNameAction runs it at once. unRegister clears the action and every
 * subscription in the passed CompositeDisposable, not only this check's.
 */
package com.oblania.oblania18.Util

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class CheckUserNameHelper(val apiManager: ApiManager, val disposables: CompositeDisposable) {

    fun registerHaveUserNameAction(afterCheckSuceessOrScuuceessAction: () -> Unit) {
        // Replaces any action already stored.
        MemorySave.beforeCheckUserNameAction = afterCheckSuceessOrScuuceessAction
    }

    fun runBeforeCheckUserNameAction(){
        MemorySave.beforeCheckUserNameAction.invoke()
        MemorySave.clearBeforeCheckUserNameAction()
    }

    fun checkHasUserName(context : Context) {
        disposables.add(apiManager.checkHasForumUserName(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                        onError = { error ->
                            ErrorHandler.handleError(error){
                                // On failure only the stack trace is printed, and the stored
                                // action stays registered.
                                error.printStackTrace()
                            }
                        },
                        onNext = {
                            MemorySave.beforeCheckUserNameAction.invoke()
                            MemorySave.clearBeforeCheckUserNameAction()
                        }))
    }


    fun unRegister(){
        MemorySave.clearBeforeCheckUserNameAction()
        disposables.clear()
    }

}
