package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.MyMemberPage.MyMemberPresenter

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The binding context is itself a DKodein, so its dkodein is used directly.
 */
internal object MyMemberPresenterFactory : (NoArgBindingKodein<*>) -> MyMemberPresenter {
    /**
     * Disposable is resolved before ApiManager; constructor parameters follow that order.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): MyMemberPresenter = MyMemberPresenter(
        bindingKodein.dkodein.Instance(TT(MyMemberPresenterDisposableType()), null),
        bindingKodein.dkodein.Instance(TT(MyMemberPresenterApiManagerType()), null)
    )
}
