/*
 * Builds a QuoteReplyPostPresenter for a Kodein no-argument binding from three untagged
 * dependencies: a CompositeDisposable, an ApiManager and a CreatePostContract.Presenter.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.QuoteReplyPostPage.QuoteReplyPostPresenter

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object QuoteReplyPostPresenterFactory : (NoArgBindingKodein<*>) -> QuoteReplyPostPresenter {
    /**
     * The third argument is itself a presenter, so its binding must also resolve.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): QuoteReplyPostPresenter = QuoteReplyPostPresenter(
        bindingKodein.dkodein.Instance(TT(QuoteReplyPostPresenterDisposableType()), null),
        bindingKodein.dkodein.Instance(TT(QuoteReplyPostPresenterApiManagerType()), null),
        bindingKodein.dkodein.Instance(TT(QuoteReplyPostPresenterCreatePostType()), null)
    )
}
