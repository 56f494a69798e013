/*
 * Builds a CreatePostPresenter from dependencies fetched out of the Kodein container by type, so a
 * no-arg binding can use this object as its factory function.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.CreatePostPage.CreatePostPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object CreatePostPresenterBinding: (NoArgBindingKodein<Any>) -> CreatePostPresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): CreatePostPresenter {
        // Both lookups pass a null tag, so the untagged CompositeDisposable and ApiManager
        // bindings are used; the constructor takes them in this order.
        val disposable: CompositeDisposable = receiver.dkodein.Instance(TT(CompositeDisposableTypeReference()), null)
        val manager: ApiManager = receiver.dkodein.Instance(TT(object : TypeReference<ApiManager>() {}), null)
        return CreatePostPresenter(
            disposable,
            manager
        )
    }
}
