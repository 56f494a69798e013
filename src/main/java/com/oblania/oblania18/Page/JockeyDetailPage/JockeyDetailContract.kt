/*
 * Pairs a View interface and a Presenter interface for the jockey detail page, covering both
 * jockey and trainer details.
 */
package com.oblania.oblania18.Page.JockeyDetailPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.JockeyDetailInfHolder
import com.oblania.oblania18.DataClass.TrainerDetailInfHolder

class JockeyDetailContract {
    interface View : BaseView {
        fun displayJockeyDetailInf(jockeyDetail: JockeyDetailInfHolder)
        fun displayTrainerDetailInf(trainerDetail: TrainerDetailInfHolder)
    }

    /**
     * Each request takes an ID string and a Context.
     */
    interface Presenter : BasePresenter {
        fun setView(view: View)
        fun requestJockeyDetailInf(jockeyID: String, context: Context)
        fun requestTrainerDetailInf(trainerID: String, context: Context)
    }
}
