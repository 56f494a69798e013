/*
 * Builds a HorseListResultPresenter for Kodein from a container-resolved CompositeDisposable and
 * ApiManager. The type references are declared as nested private objects rather than separate
 * files.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.HorseListResultPage_no_use.HorseListResultPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object HorseListResultPresenterBinding : (NoArgBindingKodein<Any>) -> HorseListResultPresenter {
    /**
     * As singleton objects, these token sources are allocated once and reused on every invoke,
     * instead of being constructed anew per call.
     */
    private object HorseListResultPresenterBindingInstance1: TypeReference<CompositeDisposable>()
    private object HorseListResultPresenterBindingInstance2 : TypeReference<ApiManager>()

    override fun invoke(bindingKodein: NoArgBindingKodein<Any>): HorseListResultPresenter {
        /**
         * Arguments are positional: disposable first, API manager second, matching the
         * constructor.
         */
        return HorseListResultPresenter(
            bindingKodein.dkodein.Instance<CompositeDisposable>(TT(HorseListResultPresenterBindingInstance1)),
            bindingKodein.dkodein.Instance<ApiManager>(TT(HorseListResultPresenterBindingInstance2))
        )
    }


}
