/*
 * Creates a TrainerListPresenter for Kodein through a singleton object of function type that can
 * serve as a binding lambda over NoArgBindingKodein.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.TrainerListPage.TrainerListPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object TrainerListPresenterBinding: (NoArgBindingKodein<*>) -> TrainerListPresenter {
    /**
     * Each Instance call resolves the type its Ref captures. Order follows the constructor:
     * disposable first, ApiManager second.
     */
    override fun invoke(kodein: NoArgBindingKodein<*>): TrainerListPresenter =
        TrainerListPresenter(
            kodein.dkodein.Instance(TT(TrainerListPresenterDisposableRef())),
            kodein.dkodein.Instance(TT(TrainerListPresenterApiManagerRef()))
        )



}
