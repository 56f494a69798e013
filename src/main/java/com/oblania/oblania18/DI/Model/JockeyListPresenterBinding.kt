/*
 * Wires a JockeyListPresenter from the Kodein container using a singleton function-typed object
 * that can act as a binding factory lambda.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.JockeyListPage.JockeyListPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object JockeyListPresenterBinding: (NoArgBindingKodein<*>) -> JockeyListPresenter {
    /**
     * TT reads each Ref's generic supertype for lookup. Argument order follows the constructor:
     * disposable first, then ApiManager.
     */
    override fun invoke(kodein: NoArgBindingKodein<*>): JockeyListPresenter =
        JockeyListPresenter(
            kodein.dkodein.Instance(TT(JockeyListPresenterDisposableRef())),
            kodein.dkodein.Instance(TT(JockeyListPresenterApiManagerRef()))
        )

}
