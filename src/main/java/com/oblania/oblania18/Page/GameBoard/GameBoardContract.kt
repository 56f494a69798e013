/*
 * Declares the ranking screen contract: the presenter holds a view, fetches ranking details for a
 * campaign, and passes the response to displayTheRankingInf.
 */
package com.oblania.oblania18.Page.GameBoard

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetRankingDetailResponse

class GameBoardContract {
    interface Presenter : BasePresenter{
        var view : View?
        fun requestRankingInf(context: Context, campaignId : String)

    }

    interface View : BaseView {
        fun displayTheRankingInf(rankingInf: GetRankingDetailResponse)
    }
}
