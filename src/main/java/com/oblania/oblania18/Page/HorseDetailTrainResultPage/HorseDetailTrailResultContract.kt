/*
 * Pairs view and presenter roles for one screen: the presenter takes a view through setView,
 * fetches details for a runner id, and returns the response through displayHorseDetailToday.
 */
package com.oblania.oblania18.Page.HorseDetailTrainResultPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.BarrierTrialDetailResponse

class HorseDetailTrailResultContract {
    interface View : BaseView {
        fun displayHorseDetailToday(responseBarrierTrialDetailResponse: BarrierTrialDetailResponse)
    }

    interface Presenter : BasePresenter {
        fun setView(view: View)
        fun requestHorseDetailToday(context: Context, barrierTrialRunnerId: String)
    }
}
