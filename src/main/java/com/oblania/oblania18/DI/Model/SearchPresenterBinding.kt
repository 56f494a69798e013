/*
 * Creates SearchPresenter instances for Kodein, wiring in a CompositeDisposable and an ApiManager
 * looked up by type from the container.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.SearchPage.SearchPresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object SearchPresenterBinding : (NoArgBindingKodein<Any>) -> SearchPresenter {

    override fun invoke(bindingKodein: NoArgBindingKodein<Any>): SearchPresenter {
        // Argument order must follow the SearchPresenter constructor, because both values are
        // passed positionally.
        return SearchPresenter(
            bindingKodein.dkodein.Instance<CompositeDisposable>(TT(SearchPresenterBindingInstance1())),
            bindingKodein.dkodein.Instance<ApiManager>(TT(SearchPresenterBindingInstance2()))
        )
    }


}
