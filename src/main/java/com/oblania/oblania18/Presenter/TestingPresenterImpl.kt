/*
 * Implements TestingPresenter with empty hooks, and neither hook clears the given
 * CompositeDisposable.
 */
package com.oblania.oblania18.Presenter

import io.reactivex.disposables.CompositeDisposable

class TestingPresenterImpl(override val disposables: CompositeDisposable) : TestingPresenter {
    override fun unBind() {
    }

    override fun onDestory() {
    }
}
