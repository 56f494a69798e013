/*
 * Creates a PostDetailRefPresenter for a Kodein no-argument binding, resolving its disposable and
 * ApiManager through the binding context.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.PostDetailRefPage.PostDetailRefPresenter

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object PostDetailRefPresenterFactory : (NoArgBindingKodein<*>) -> PostDetailRefPresenter {
    /**
     * Each lookup uses a null tag, so only untagged CompositeDisposable and ApiManager bindings
     * satisfy it.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): PostDetailRefPresenter = PostDetailRefPresenter(
        bindingKodein.dkodein.Instance(TT(PostDetailRefPresenterDisposableType()), null),
        bindingKodein.dkodein.Instance(TT(PostDetailRefPresenterApiManagerType()), null)
    )
}
