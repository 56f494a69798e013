package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.MemberFollowingPage.MemberFollowingPresenter

import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Throws ClassCastException if the context is not DKodeinAware; no fallback exists.
 */
internal object MemberFollowingPresenterFactory : (NoArgBindingKodein<*>) -> MemberFollowingPresenter {
    /**
     * Both lookups are untagged; argument order matches the presenter's constructor parameters.
     */
    override fun invoke(eagerKodein: NoArgBindingKodein<*>): MemberFollowingPresenter = MemberFollowingPresenter(
        (eagerKodein as DKodeinAware).dkodein.Instance(TT(MemberFollowingPresenterDisposableType()), null),
        (eagerKodein as DKodeinAware).dkodein.Instance(TT(MemberFollowingPresenterApiManagerType()), null)
    )
}
