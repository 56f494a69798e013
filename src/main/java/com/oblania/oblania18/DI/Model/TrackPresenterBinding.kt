/*
 * Kodein creator for TrackPresenter, resolving a CompositeDisposable and an ApiManager by type and
 * passing them to the constructor.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.TrackPage.TrackPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object TrackPresenterBinding : (NoArgBindingKodein<Any>) -> TrackPresenter {

    override fun invoke(bindingKodein: NoArgBindingKodein<Any>): TrackPresenter {
        // A missing binding for either type makes Kodein's lookup throw during this call.
        return TrackPresenter(
            bindingKodein.dkodein.Instance<CompositeDisposable>(TT(TrackPresenterBindingInstance1())),
            bindingKodein.dkodein.Instance<ApiManager>(TT(TrackPresenterBindingInstance2()))
        )
    }


}
