/*
 * Produces a JockeyDetailPresenter for Kodein as a singleton object of function type, usable
 * wherever a binding lambda over NoArgBindingKodein is accepted.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.JockeyDetailPage.JockeyDetailPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object JockeyDetailPresenterBinding: (NoArgBindingKodein<*>) -> JockeyDetailPresenter {
    /**
     * Both dependencies resolve by the type each Ref captures. Keep the CompositeDisposable first
     * and ApiManager second to fit the constructor.
     */
    override fun invoke(kodein: NoArgBindingKodein<*>): JockeyDetailPresenter =
        JockeyDetailPresenter(
            kodein.dkodein.Instance(TT(JockeyDetailPresenterDisposableRef())),
            kodein.dkodein.Instance(TT(JockeyDetailPresenterApiManagerRef()))
        )

}
