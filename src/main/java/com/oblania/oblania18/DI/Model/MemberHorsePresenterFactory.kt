package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.MemberHorsePage.MemberHorsePresenter

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The binding context is itself a DKodein, so its dkodein is used directly.
 */
internal object MemberHorsePresenterFactory : (NoArgBindingKodein<*>) -> MemberHorsePresenter {
    /**
     * Arguments follow constructor order: disposable first, ApiManager second, no tags.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): MemberHorsePresenter = MemberHorsePresenter(
        bindingKodein.dkodein.Instance(TT(MemberHorsePresenterDisposableType()), null),
        bindingKodein.dkodein.Instance(TT(MemberHorsePresenterApiManagerType()), null)
    )
}
