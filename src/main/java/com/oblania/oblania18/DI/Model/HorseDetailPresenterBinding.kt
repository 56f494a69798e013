/*
 * Creates a HorseDetailPresenter from Kodein-managed dependencies through a singleton function
 * object that can be passed where a binding lambda receiving NoArgBindingKodein is expected.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.HorseDetailPage.HorseDetailPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object HorseDetailPresenterBinding: (NoArgBindingKodein<*>) -> HorseDetailPresenter {
    /**
     * TT turns each Ref into a type token. The disposable is resolved and passed first and
     * ApiManager second, in constructor order.
     */
    override fun invoke(kodein: NoArgBindingKodein<*>): HorseDetailPresenter =
        HorseDetailPresenter(
            kodein.dkodein.Instance(TT(HorseDetailPresenterDisposableRef())),
            kodein.dkodein.Instance(TT(HorseDetailPresenterApiManagerRef()))
        )

}
