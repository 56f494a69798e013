/*
 * Produces a WinPayFunTitleListPresenter for a Kodein no-arg binding: invoke fetches a
 * CompositeDisposable and an ApiManager by type from receiver.dkodein and passes them to the
 * constructor.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.WinPayFunTitleListPage.WinPayFunTitleListPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object WinPayFunTitleListPresenterBinding: (NoArgBindingKodein<Any>) -> WinPayFunTitleListPresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): WinPayFunTitleListPresenter {
        val disposable: CompositeDisposable = receiver.dkodein.Instance(TT(CompositeDisposableTypeReference()), null)
        // Lookups run in declaration order, so the disposable is resolved before the manager on
        // every invocation.
        val manager: ApiManager = receiver.dkodein.Instance(TT(object : TypeReference<ApiManager>() {}), null)
        return WinPayFunTitleListPresenter(
            disposable,
            manager
        )
    }
}
