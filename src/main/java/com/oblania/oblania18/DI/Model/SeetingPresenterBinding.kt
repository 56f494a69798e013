/*
 * Resolves two dependencies from the Kodein receiver and returns a SeetingPresenter built from
 * them, so a no-arg binding can refer to this object as its creation function.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.SettingPage.SeetingPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object SeetingPresenterBinding: (NoArgBindingKodein<Any>) -> SeetingPresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): SeetingPresenter {
        // TT wraps the reference into a type token, and passing null as the tag picks the untagged
        // CompositeDisposable binding.
        val disposable: CompositeDisposable = receiver.dkodein.Instance(TT(CompositeDisposableTypeReference()), null)
        val manager: ApiManager = receiver.dkodein.Instance(TT(object : TypeReference<ApiManager>() {}), null)
        return SeetingPresenter(
            disposable,
            manager
        )
    }
}
