/*
 * Builds a HomeKolLivePresenter for Kodein by fetching a CompositeDisposable and an ApiManager
 * from the container and passing both to its constructor.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.HomeKolLivePage.HomeKolLivePresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object HomeKolLivePresenterBinding : (NoArgBindingKodein<Any>) -> HomeKolLivePresenter {

    override fun invoke(bindingKodein: NoArgBindingKodein<Any>): HomeKolLivePresenter {
        // Arguments are positional, so their order must match the presenter constructor's
        // parameter order.
        return HomeKolLivePresenter(
            bindingKodein.dkodein.Instance<CompositeDisposable>(TT(HomeKolLivePresenterBindingInstance1())),
            bindingKodein.dkodein.Instance<ApiManager>(TT(HomeKolLivePresenterBindingInstance2()))
        )
    }


}
