/*
 * Supplies a CalenderSlidePresenter through a function-typed singleton for Kodein bindings; unlike
 * the other presenters here, it resolves only a CompositeDisposable.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.CalcenderSlidePage.CalenderSlidePresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object CalenderSlidePresenterBinding: (NoArgBindingKodein<*>) -> CalenderSlidePresenter {

    /**
     * The single dependency is looked up by the CompositeDisposable type that the Ref subclass
     * captures.
     */
    override fun invoke(kodein: NoArgBindingKodein<*>): CalenderSlidePresenter =
        CalenderSlidePresenter(
            kodein.dkodein.Instance(TT(CalenderSlidePresenterDisposableRef()))
        )
}
