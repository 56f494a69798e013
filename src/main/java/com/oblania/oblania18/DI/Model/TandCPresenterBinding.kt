/*
 * Builds a TandCPresenter for Kodein, injecting only a CompositeDisposable from the container.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.TandCPage.TandCPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object TandCPresenterBinding : (NoArgBindingKodein<Any>) -> TandCPresenter {

    override fun invoke(bindingKodein: NoArgBindingKodein<Any>): TandCPresenter {
        // No ApiManager is resolved here, so this presenter is built with the disposable container
        // alone.
        return TandCPresenter(
            bindingKodein.dkodein.Instance<CompositeDisposable>(TT(TandCPresenterBindingInstance1()))
        )
    }


}
