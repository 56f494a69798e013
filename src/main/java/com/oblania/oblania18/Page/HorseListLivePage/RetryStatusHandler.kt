package com.oblania.oblania18.Page.HorseListLivePage

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Keeps the status poll going after an Exception, starting it again 30 s later; any other
 * throwable is passed on and ends the poll through onError.
 */
class RetryStatusHandler : Function<Observable<Throwable>, ObservableSource<*>> {

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        return errors.flatMap { error ->
            if (error is Exception) {
                Observable.timer(30, TimeUnit.SECONDS)
            } else {
                Observable.error<Long>(error)
            }
        }
    }
}
