/*
 * Builds a CalenderPresenter from the Kodein container as a singleton object with the function
 * type Kodein binding lambdas use, so one shared instance can serve as the binding factory.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.CalenderPage.CalenderPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object CalenderPresenterBinding: (NoArgBindingKodein<*>) -> CalenderPresenter {
    /**
     * Each lookup goes through TT, which reads the generic type from the Ref subclass. The
     * disposable comes first and ApiManager second, matching the constructor's positional order.
     */
    override fun invoke(kodein: NoArgBindingKodein<*>): CalenderPresenter =
        CalenderPresenter(
            kodein.dkodein.Instance(TT(CalenderPresenterDisposableRef())),
            kodein.dkodein.Instance(TT(CalenderPresenterApiManagerRef()))
        )

}
