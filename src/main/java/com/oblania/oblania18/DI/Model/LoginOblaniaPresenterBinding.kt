/*
 * Assembles a LoginOblaniaPresenter from Kodein-bound dependencies in a singleton object that has
 * the function type binding lambdas use, over NoArgBindingKodein.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.LoginPagev2.LoginOblaniaPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object LoginOblaniaPresenterBinding: (NoArgBindingKodein<*>) -> LoginOblaniaPresenter {
    /**
     * Resolution is by captured generic type. The CompositeDisposable must stay the first argument
     * and ApiManager the second, as the constructor expects.
     */
    override fun invoke(kodein: NoArgBindingKodein<*>): LoginOblaniaPresenter =
        LoginOblaniaPresenter(
            kodein.dkodein.Instance(TT(LoginOblaniaPresenterDisposableRef())),
            kodein.dkodein.Instance(TT(LoginOblaniaPresenterApiManagerRef()))
        )

}
