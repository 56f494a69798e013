/*
 * Acts as Kodein's factory for MainPresenter: it takes the binding receiver, resolves a
 * CompositeDisposable and an ApiManager through its dkodein, and constructs the presenter.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.MainPage.MainPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object MainPresenterBinding: (NoArgBindingKodein<Any>) -> MainPresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): MainPresenter {
        val disposable: CompositeDisposable = receiver.dkodein.Instance(TT(CompositeDisposableTypeReference()), null)
        // An anonymous TypeReference subclass records the full ApiManager type for the TT token.
        val manager: ApiManager = receiver.dkodein.Instance(TT(object : TypeReference<ApiManager>() {}), null)
        return MainPresenter(
            disposable,
            manager
        )
    }
}
