/*
 * Builds a MemberFansPresenter when Kodein runs this no-argument binding, taking its
 * CompositeDisposable and ApiManager from that same container.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.MemberFansPage.MemberFansPresenter

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object MemberFansPresenterFactory : (NoArgBindingKodein<*>) -> MemberFansPresenter {
    /**
     * Arguments are resolved in order, disposable first; the null tag matches only untagged
     * bindings.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): MemberFansPresenter = MemberFansPresenter(
        bindingKodein.dkodein.Instance(TT(MemberFansPresenterDisposableType()), null),
        bindingKodein.dkodein.Instance(TT(MemberFansPresenterApiManagerType()), null)
    )
}
