/*
 * Wires WinPlayFunDetailPresenter into Kodein by implementing the binding's function type,
 * resolving its disposable container and API manager from the receiver, and creating the
 * presenter.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.WinPlayFunDetailPage.WinPlayFunDetailPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object WinPlayFunDetailPresenterBinding: (NoArgBindingKodein<Any>) -> WinPlayFunDetailPresenter {
    /**
     * Called with the binding receiver; each lookup uses a type token and a null tag, matching
     * untagged bindings.
     */
    override fun invoke(receiver: NoArgBindingKodein<Any>): WinPlayFunDetailPresenter {
        val disposable: CompositeDisposable = receiver.dkodein.Instance(TT(CompositeDisposableTypeReference()), null)
        val manager: ApiManager = receiver.dkodein.Instance(TT(object : TypeReference<ApiManager>() {}), null)
        return WinPlayFunDetailPresenter(
            disposable,
            manager
        )
    }
}
