/*
 * Pairs a presenter that fetches one runner's race info or bookmarks a horse with a view that
 * receives the fetched response.
 */
package com.oblania.oblania18.Page.HorseDetailTodaySlidePage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.RaceRunnerResponse

class HorseDetailTodaySlideContract {
    interface Presenter: BasePresenter{
        fun setView(view: View)
        /**
         * Only the season code may be null; the meeting, race and runner numbers are required.
         */
        fun requestRaceRunnerInf(context: Context, seasonCode: String?,meetingNo: String, raceNo: String ,runnerNo: String)
        fun bookMark(context: Context, horseBrandNo : String)

    }

    interface View: BaseView{
        fun displayRaceRunnerInf(it: RaceRunnerResponse)
    }
}
