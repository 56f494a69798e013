package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.PostDetailPage.PostDetailPresenter

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The binding context is itself a DKodein, so its dkodein is used directly.
 */
internal object PostDetailPresenterFactory : (NoArgBindingKodein<*>) -> PostDetailPresenter {
    /**
     * Arguments must match constructor order: disposable first, then ApiManager, both untagged.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): PostDetailPresenter = PostDetailPresenter(
        bindingKodein.dkodein.Instance(TT(PostDetailPresenterDisposableType()), null),
        bindingKodein.dkodein.Instance(TT(PostDetailPresenterApiManagerType()), null)
    )
}
