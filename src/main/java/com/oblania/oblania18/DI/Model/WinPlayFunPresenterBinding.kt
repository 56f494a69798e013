/*
 * Creates a WinPlayFunPresenter for Kodein from the CompositeDisposable and ApiManager it resolves
 * out of the container, acting as the factory function of a no-arg binding.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.WinPlayFunPagePage.WinPlayFunPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object WinPlayFunPresenterBinding: (NoArgBindingKodein<Any>) -> WinPlayFunPresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): WinPlayFunPresenter {
        val disposable: CompositeDisposable = receiver.dkodein.Instance(TT(CompositeDisposableTypeReference()), null)
        val manager: ApiManager = receiver.dkodein.Instance(TT(object : TypeReference<ApiManager>() {}), null)
        // The resolved values go in by position, disposable then manager, as the presenter
        // constructor expects.
        return WinPlayFunPresenter(
            disposable,
            manager
        )
    }
}
