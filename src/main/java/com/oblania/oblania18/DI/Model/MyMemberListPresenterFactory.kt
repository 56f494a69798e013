/*
 * Supplies MyMemberListPresenter instances to a Kodein no-argument binding, fetching both
 * constructor dependencies from the binding's own container.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.MyMemberListPage.MyMemberListPresenter

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object MyMemberListPresenterFactory : (NoArgBindingKodein<*>) -> MyMemberListPresenter {
    /**
     * If either type has no untagged binding, Kodein throws here instead of passing null.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): MyMemberListPresenter = MyMemberListPresenter(
        bindingKodein.dkodein.Instance(TT(MyMemberListPresenterDisposableType()), null),
        bindingKodein.dkodein.Instance(TT(MyMemberListPresenterApiManagerType()), null)
    )
}
