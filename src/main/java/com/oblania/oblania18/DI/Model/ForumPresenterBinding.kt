/*
 * Supplies ForumPresenter to Kodein as a function from the binding receiver to a presenter built
 * with its two resolved dependencies.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.ForumPage.ForumPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object ForumPresenterBinding: (NoArgBindingKodein<Any>) -> ForumPresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): ForumPresenter {
        // Resolution goes through dkodein inside invoke, and the null argument selects the binding
        // registered without a tag.
        val disposable: CompositeDisposable = receiver.dkodein.Instance(TT(CompositeDisposableTypeReference()), null)
        val manager: ApiManager = receiver.dkodein.Instance(TT(object : TypeReference<ApiManager>() {}), null)
        return ForumPresenter(
            disposable,
            manager
        )
    }
}
