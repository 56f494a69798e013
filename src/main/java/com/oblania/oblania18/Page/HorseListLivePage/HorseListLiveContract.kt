/*
 * Declares the contract for a live horse list screen built around a ViewPager. The View lists
 * display and success callbacks. The Presenter loads race data from season, meeting and race
 * numbers, watches page scrolls, tracks horse selections for a game, and changes or submits
 * choices. Apart from the dbSubject property, the interfaces hold no state.
 */
package com.oblania.oblania18.Page.HorseListLivePage

import android.content.Context

import androidx.viewpager.widget.ViewPager

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.DataClass.ResponseAndRunnerNoListHolder

import io.reactivex.subjects.BehaviorSubject

class HorseListLiveContract {
    interface View : BaseView {
        fun displayNewGameHorseList()
        fun callrequestRaceInfForceUpdateAgain(seasonInd: String)
        fun displayResult(map: ResponseAndRunnerNoListHolder)
        fun submitSuccess()
        fun changeGameChoiceSuccess()
        fun displayRaceList(raceList: List<RaceDetailResponse.Data.Race>)
        fun displayTheSelectRaceNo(raceNo: Int?)
        fun displayNewStateForRunnerJoinStateChange()
    }

    interface Presenter : BasePresenter {
        fun setView(view: View)


        /**
         * A BehaviorSubject replays its latest pair to each new subscriber; it is nullable, so an
         * implementation may leave it unset.
         */
        var dbSubject: BehaviorSubject<Pair<String, String>>?


        fun requestRaceInfForceUpdate(
            mContext: Context,
            seasonCode: String?,
            meetingNo: String,
            raceNo: String,
            callByVPScroll: Boolean
        )


        /**
         * Meeting and race numbers are Strings here and in requestRaceInfForceUpdate but Ints in
         * the later calls, so callers must convert between the two forms.
         */
        fun requestRaceInfMayBeOnlyUpdateOddV2(
            mContext: Context,
            seasonCode: String?,
            meetingNo: String,
            raceNo: String
        )

        fun requestRaceStatusWithAutoCall(
            mContext: Context,
            seasonCode: String?,
            meetingNo: Int,
            currentRaceNo: String
        )


        /**
         * Meant to be paired with cancellistenToTheVpScroll on the same ViewPager instance.
         */
        fun listenToTheVpScroll(viewPagger: androidx.viewpager.widget.ViewPager)
        fun cancellistenToTheVpScroll(viewPagger: androidx.viewpager.widget.ViewPager)

        fun gameHorseClickInGammber(selectedHorse: RaceDetailResponse.Data.TripleTrioGame.Horse,toBeSelected:Boolean)
        fun gameHorseClickInRunner(selectedHorse: RaceDetailResponse.Data.TripleTrioGame.Horse,toBeSelected:Boolean)

        fun changeGameChoice(mContext: Context,seasonString: String?, meetingNo: Int, raceNo: Int, horseBrandNo: String)

        fun submitGameChoice(mContext: Context, seasonString: String?, meetingNo: Int, raceNo: Int)
    }
}
