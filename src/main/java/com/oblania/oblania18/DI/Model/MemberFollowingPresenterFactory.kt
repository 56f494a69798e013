package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.MemberFollowingPage.MemberFollowingPresenter

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The binding context is itself a DKodein, so its dkodein is used directly.
 */
internal object MemberFollowingPresenterFactory : (NoArgBindingKodein<*>) -> MemberFollowingPresenter {
    /**
     * Both lookups are untagged; argument order matches the presenter's constructor parameters.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): MemberFollowingPresenter = MemberFollowingPresenter(
        bindingKodein.dkodein.Instance(TT(MemberFollowingPresenterDisposableType()), null),
        bindingKodein.dkodein.Instance(TT(MemberFollowingPresenterApiManagerType()), null)
    )
}
