package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.PostDetailPage.PostDetailPresenter

import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * A ClassCastException is thrown if the binding context is not DKodeinAware.
 */
internal object PostDetailPresenterFactory : (NoArgBindingKodein<*>) -> PostDetailPresenter {
    /**
     * Arguments must match constructor order: disposable first, then ApiManager, both untagged.
     */
    override fun invoke(eagerKodein: NoArgBindingKodein<*>): PostDetailPresenter = PostDetailPresenter(
        (eagerKodein as DKodeinAware).dkodein.Instance(TT(PostDetailPresenterDisposableType()), null),
        (eagerKodein as DKodeinAware).dkodein.Instance(TT(PostDetailPresenterApiManagerType()), null)
    )
}
