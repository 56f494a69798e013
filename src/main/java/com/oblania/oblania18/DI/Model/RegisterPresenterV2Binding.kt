/*
 * Kodein creator for RegisterPresenterV2 that resolves a CompositeDisposable and an ApiManager
 * from the container and injects them through the constructor.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.RegisterPageV2.RegisterPresenterV2
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object RegisterPresenterV2Binding : (NoArgBindingKodein<Any>) -> RegisterPresenterV2 {

    override fun invoke(bindingKodein: NoArgBindingKodein<Any>): RegisterPresenterV2 {
        // Every call constructs a new presenter from whatever instances the container currently
        // returns for these two types.
        return RegisterPresenterV2(
            bindingKodein.dkodein.Instance<CompositeDisposable>(TT(RegisterPresenterV2BindingInstance1())),
            bindingKodein.dkodein.Instance<ApiManager>(TT(RegisterPresenterV2BindingInstance2()))
        )
    }


}
