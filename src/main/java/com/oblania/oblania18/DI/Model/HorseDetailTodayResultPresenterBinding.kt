/*
 * Acts as the Kodein creator for HorseDetailTodayResultPresenter. It resolves a
 * CompositeDisposable and an ApiManager through the binding's direct Kodein, then hands them to
 * the constructor.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.HorseDetailTodayResultPage.HorseDetailTodayResultPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object HorseDetailTodayResultPresenterBinding : (NoArgBindingKodein<Any>) -> HorseDetailTodayResultPresenter {

    /**
     * If either type has no binding, Kodein's lookup throws, so the failure shows up here when a
     * presenter is requested.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein<Any>): HorseDetailTodayResultPresenter {
        return HorseDetailTodayResultPresenter(
            bindingKodein.dkodein.Instance<CompositeDisposable>(TT(HorseDetailTodayResultPresenterBindingInstance1())),
            bindingKodein.dkodein.Instance<ApiManager>(TT(HorseDetailTodayResultPresenterBindingInstance2()))
        )
    }


}
