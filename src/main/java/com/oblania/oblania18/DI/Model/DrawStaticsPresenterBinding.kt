/*
 * Constructs a DrawStaticsPresenter for the Kodein container through a singleton object whose
 * function type lets it stand in for a binding lambda taking NoArgBindingKodein.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.DrawStatisticsPage.DrawStaticsPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object DrawStaticsPresenterBinding: (NoArgBindingKodein<*>) -> DrawStaticsPresenter {
    /**
     * Lookup is by captured type, not by Ref class name. Argument order must match the
     * constructor: CompositeDisposable first, ApiManager second.
     */
    override fun invoke(kodein: NoArgBindingKodein<*>): DrawStaticsPresenter =
        DrawStaticsPresenter(
            kodein.dkodein.Instance(TT(DrawStaticsPresenterDisposableRef())),
            kodein.dkodein.Instance(TT(DrawStaticsPresenterApiManagerRef()))
        )

}
