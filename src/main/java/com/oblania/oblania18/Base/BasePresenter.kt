/*
 * Presenter contract whose subscriptions share one container, emptied by unBind.
 */
package com.oblania.oblania18.Base

import io.reactivex.disposables.CompositeDisposable

interface BasePresenter {
    val disposables: CompositeDisposable
    fun onDestory()
    fun unBind() = disposables.clear()
}
