/*
 * Creates HorseDetailTrailResultPresenter instances for Kodein. It pulls a CompositeDisposable and
 * an ApiManager out of the container and passes them in as constructor arguments.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.HorseDetailTrainResultPage.HorseDetailTrailResultPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object HorseDetailTrailResultPresenterBinding : (NoArgBindingKodein<Any>) -> HorseDetailTrailResultPresenter {

    override fun invoke(bindingKodein: NoArgBindingKodein<Any>): HorseDetailTrailResultPresenter {
        // Each TT wraps a TypeReference subclass, whose superclass signature keeps the generic
        // argument readable at runtime.
        return HorseDetailTrailResultPresenter(
            bindingKodein.dkodein.Instance<CompositeDisposable>(TT(HorseDetailTrailResultPresenterBindingInstance1())),
            bindingKodein.dkodein.Instance<ApiManager>(TT(HorseDetailTrailResultPresenterBindingInstance2()))
        )
    }


}
