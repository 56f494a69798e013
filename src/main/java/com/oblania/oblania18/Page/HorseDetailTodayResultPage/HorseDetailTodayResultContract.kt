/*
 * Defines the view and presenter pair for the race result page. The presenter is given a view,
 * loads a result for season, meeting, race and runner, and returns it through
 * displayHorseDetailToday.
 */
package com.oblania.oblania18.Page.HorseDetailTodayResultPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.RaceResultResponse

object HorseDetailTodayResultContract {
    interface View: BaseView {
        fun displayHorseDetailToday(raceFresult: RaceResultResponse)
    }

    interface Presenter: BasePresenter {
        fun requestHorseDetailToday(context: Context, seasonCode: String?, meetingNo: String, raceNo: String, ruunerNo: String)
        fun setView(view: View)
    }
}
