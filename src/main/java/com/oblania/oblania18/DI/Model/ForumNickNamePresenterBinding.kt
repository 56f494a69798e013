/*
 * Acts as a Kodein no-arg factory that resolves a CompositeDisposable and an ApiManager from the
 * container and hands them to a new ForumNickNamePresenter.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.ForumNickNamePage.ForumNickNamePresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object ForumNickNamePresenterBinding: (NoArgBindingKodein<Any>) -> ForumNickNamePresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): ForumNickNamePresenter {
        val disposable: CompositeDisposable = receiver.dkodein.Instance(TT(CompositeDisposableTypeReference()), null)
        // The anonymous TypeReference subclass keeps ApiManager's type at runtime; the disposable
        // uses the shared named reference class instead.
        val manager: ApiManager = receiver.dkodein.Instance(TT(object : TypeReference<ApiManager>() {}), null)
        return ForumNickNamePresenter(
            disposable,
            manager
        )
    }
}
