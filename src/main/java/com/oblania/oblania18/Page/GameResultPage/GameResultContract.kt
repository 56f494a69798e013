/*
 * Defines how the game result screen and its presenter talk: the presenter loads results for a
 * campaign and an optional meeting, then answers through the view's two display methods.
 */
package com.oblania.oblania18.Page.GameResultPage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GameScoreDetailResponse

class GameResultContract {
    interface View : BaseView {
        //顯示其他的資訊
        fun displayOtherInf(gameScoreData: GameScoreDetailResponse.Data?, displayMeetingIndex: Int)

        fun displayTheRaceList(gameHorseList: List<GameScoreDetailResponse.Data.Race>)
    }

    interface Presenter : BasePresenter {
        //取得其他資訊
        fun requestGameResultInf(context: Context, campaignId: String, meetingNo: Int?, updateRaceListOnly: Boolean)

        var view: GameResultContract.View?
    }
}
