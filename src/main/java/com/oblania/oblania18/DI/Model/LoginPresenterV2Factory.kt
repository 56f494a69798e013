package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.LoginPagev2.LoginPresenterV2

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The binding context is itself a DKodein, so its dkodein is used directly.
 */
internal object LoginPresenterV2Factory : (NoArgBindingKodein<*>) -> LoginPresenterV2 {
    /**
     * Disposable resolves first, then ApiManager, in constructor parameter order.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): LoginPresenterV2 = LoginPresenterV2(
        bindingKodein.dkodein.Instance(TT(LoginPresenterV2DisposableType()), null),
        bindingKodein.dkodein.Instance(TT(LoginPresenterV2ApiManagerType()), null)
    )
}
