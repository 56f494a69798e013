/*
 * Kodein creator for HorseListLivePresenter. Unlike most presenters here, it needs three
 * dependencies, resolved by type from the container: a CompositeDisposable, an ApiManager and a
 * HorseNotesDataDatabase.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.HorseListLivePage.HorseListLivePresenter
import com.oblania.oblania18.SQLRoom.HorseNotesDataDatabase
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object HorseListLivePresenterBinding : (NoArgBindingKodein<Any>) -> HorseListLivePresenter {

    override fun invoke(bindingKodein: NoArgBindingKodein<Any>): HorseListLivePresenter {
        // The order of the three positional arguments must match the constructor, and each needs a
        // matching binding in the container.
        return HorseListLivePresenter(
            bindingKodein.dkodein.Instance<CompositeDisposable>(TT(HorseListLivePresenterBindingInstance1())),
            bindingKodein.dkodein.Instance<ApiManager>(TT(HorseListLivePresenterBindingInstance2())),
            bindingKodein.dkodein.Instance<HorseNotesDataDatabase>(TT(HorseListLivePresenterBindingInstance3()))
        )
    }


}
