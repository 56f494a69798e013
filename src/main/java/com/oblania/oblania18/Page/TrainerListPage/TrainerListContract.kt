/*
 * Pairs the trainer list screen with its presenter: the presenter fetches trainers filtered by
 * venue, track and distances, and answers through displayTrainerList.
 */
package com.oblania.oblania18.Page.TrainerListPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.JockeyTainerCooperstionResponse

class TrainerListContract {
    interface Presenter : BasePresenter {
        /**
         * venueCode and trackCode default to "all"; distances have no default and are passed as
         * strings.
         */
        fun requestTrainerList(context: Context, venueCode : String = "all", trackCode: String = "all", distacnes : List<String>)
        fun setView(view: View)
    }

    interface View : BaseView {
        fun displayTrainerList(jockeyList: List<JockeyTainerCooperstionResponse.Data.Trainer>)
    }
}
