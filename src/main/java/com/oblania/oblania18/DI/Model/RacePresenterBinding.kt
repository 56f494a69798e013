/*
 * Builds a RacePresenter from Kodein-managed dependencies through a singleton object with a
 * binding lambda's function type.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.RacePage.RacePresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object RacePresenterBinding: (NoArgBindingKodein<*>) -> RacePresenter {
    /**
     * Positional order matters: CompositeDisposable first, ApiManager second, each looked up by
     * its Ref type.
     */
    override fun invoke(kodein: NoArgBindingKodein<*>): RacePresenter =
        RacePresenter(
            kodein.dkodein.Instance(TT(RacePresenterDisposableRef())),
            kodein.dkodein.Instance(TT(RacePresenterApiManagerRef()))
        )
}
