package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.MyMemberPage.MyMemberPresenter

import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The cast fails at runtime unless the binding context implements DKodeinAware.
 */
internal object MyMemberPresenterFactory : (NoArgBindingKodein<*>) -> MyMemberPresenter {
    /**
     * Disposable is resolved before ApiManager; constructor parameters follow that order.
     */
    override fun invoke(eagerKodein: NoArgBindingKodein<*>): MyMemberPresenter = MyMemberPresenter(
        (eagerKodein as DKodeinAware).dkodein.Instance(TT(MyMemberPresenterDisposableType()), null),
        (eagerKodein as DKodeinAware).dkodein.Instance(TT(MyMemberPresenterApiManagerType()), null)
    )
}
