/*
 * Builds a JockeyListFilterPresenter for Kodein from the container's CompositeDisposable alone;
 * unlike the sibling bindings, no ApiManager is resolved or passed.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.JockeyListFilterPage.JockeyListFilterPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object JockeyListFilterPresenterBinding: (NoArgBindingKodein<Any>) -> JockeyListFilterPresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): JockeyListFilterPresenter {
        // Looked up through the shared CompositeDisposableTypeReference with a null tag.
        val disposable: CompositeDisposable = receiver.dkodein.Instance(TT(CompositeDisposableTypeReference()), null)
        return JockeyListFilterPresenter(
            disposable
        )
    }
}
