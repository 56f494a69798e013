/*
 * Declares how a race-result view and its presenter work together. The view shows one race's
 * detail, a list of races and a chosen race number. The presenter holds the view and fetches race
 * detail.
 */
package com.oblania.oblania18.Page.HorseListResultPage_no_use

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse

class HorseListResultContract{
    interface View: BaseView{
        fun displayResult(resultInf: RaceDetailResponse)
        fun displayRaceList(list: List<RaceDetailResponse.Data.Race>)
        fun displayTheSelectRaceNo(raceNo: Int?)
    }
    interface Presenter: BasePresenter{
        fun setView(view: View)
        /**
         * Takes the list together with its LinearLayoutManager; the fragment passes its horizontal
         * race list here.
         */
        fun listenToTheRvScroll(recyclerView: RecyclerView, layoutManager: LinearLayoutManager)
        /**
         * seasonCode may be null, while the meeting and race numbers are required strings.
         */
        fun requestRaceDetail(context: Context, seasonCode: String?, meetingNo: String, raceNo: String)
    }
}
