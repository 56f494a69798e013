// Stand-in for com.jakewharton.rxbinding2.support.v4.view.RxViewPager (rxbinding-support-v4),
// whose served artifact binds only android.support's ViewPager: pageSelections for androidx's.
package com.jakewharton.rxbinding2.support.v4.view

import androidx.viewpager.widget.ViewPager
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

object RxViewPager {

    /**
     * Emits the current item on subscribe, then each newly selected page; disposing removes the
     * listener.
     */
    @JvmStatic
    fun pageSelections(view: ViewPager): Observable<Int> = Observable.create { emitter ->
        val listener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (!emitter.isDisposed) emitter.onNext(position)
            }
        }
        emitter.setDisposable(object : MainThreadDisposable() {
            override fun onDispose() {
                view.removeOnPageChangeListener(listener)
            }
        })
        view.addOnPageChangeListener(listener)
        emitter.onNext(view.currentItem)
    }
}
