/*
 * Supplies a TestingPresenterImpl from the Kodein container via a singleton function-typed object;
 * its single CompositeDisposable dependency is resolved without a named Ref class.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Presenter.TestingPresenterImpl
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

object TestingPresenterBinding: (NoArgBindingKodein<*>) -> TestingPresenterImpl {
    /**
     * The anonymous TypeReference subclass keeps CompositeDisposable as its generic supertype,
     * which TT needs; a plain non-subclassed reference would lose that generic argument.
     */
    override fun invoke(kodein: NoArgBindingKodein<*>): TestingPresenterImpl =
        TestingPresenterImpl(
            kodein.dkodein.Instance(TT(object : TypeReference<CompositeDisposable>() {}))
        )


}
