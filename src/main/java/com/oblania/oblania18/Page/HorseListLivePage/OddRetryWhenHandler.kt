package com.oblania.oblania18.Page.HorseListLivePage

import android.util.Log

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Keeps the odds poll going after an Exception from a request by subscribing to it again; any
 * other throwable is passed on and ends the poll through onError.
 */
class OddRetryWhenHandler(val logTag: String) : Function<Observable<Throwable>, ObservableSource<*>> {

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        return errors.flatMap { error ->
            Log.d(logTag, "odds poll error: ${error.message}")
            if (error is Exception) {
                Observable.just<Any>(error)
            } else {
                Observable.error<Any>(error)
            }
        }
    }
}
