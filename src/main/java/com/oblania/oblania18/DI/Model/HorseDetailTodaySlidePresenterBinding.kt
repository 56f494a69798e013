/*
 * Creates a HorseDetailTodaySlidePresenter on each invoke, first looking up the
 * CompositeDisposable and ApiManager by their type tokens, then calling the constructor.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Page.HorseDetailTodaySlidePage.HorseDetailTodaySlidePresenter
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object HorseDetailTodaySlidePresenterBinding: (NoArgBindingKodein<Any>) -> HorseDetailTodaySlidePresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): HorseDetailTodaySlidePresenter {
        val disposable: CompositeDisposable = receiver.dkodein.Instance(TT(CompositeDisposableTypeReference()), null)
        val manager: ApiManager = receiver.dkodein.Instance(TT(object : TypeReference<ApiManager>() {}), null)
        // Arguments are positional, disposable first and then manager, and must match the
        // presenter constructor's declared order.
        return HorseDetailTodaySlidePresenter(
            disposable,
            manager
        )
    }
}
