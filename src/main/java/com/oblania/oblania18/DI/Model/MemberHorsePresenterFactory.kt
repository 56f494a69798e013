package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.MemberHorsePage.MemberHorsePresenter

import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The DKodeinAware cast throws at runtime if the context does not implement it.
 */
internal object MemberHorsePresenterFactory : (NoArgBindingKodein<*>) -> MemberHorsePresenter {
    /**
     * Arguments follow constructor order: disposable first, ApiManager second, no tags.
     */
    override fun invoke(eagerKodein: NoArgBindingKodein<*>): MemberHorsePresenter = MemberHorsePresenter(
        (eagerKodein as DKodeinAware).dkodein.Instance(TT(MemberHorsePresenterDisposableType()), null),
        (eagerKodein as DKodeinAware).dkodein.Instance(TT(MemberHorsePresenterApiManagerType()), null)
    )
}
