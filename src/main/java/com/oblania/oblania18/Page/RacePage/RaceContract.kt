package com.oblania.oblania18.Page.RacePage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject

class RaceContract{

    /**
     * Results come back through View.displayRaceInf or onError, and the view clears its loading
     * indicators in both.
     */
    interface Presenter : BasePresenter {
        /**
         * Call before any request; RaceFragment does so in onViewCreated before its first
         * requestRaceInf.
         */
        fun setView(view:View)
        /**
         * request Rce Inf
         */
        fun requestRaceInf(context:Context, seasonCode:String?, mettingNo:String)
        /**
         * auto reques race status
         */
        fun requestRaceStatusWithAutoCall(context: Context, seasonCode:String?, meetingNo:Int)
    }

    interface View : BaseView {

        /**
        display the race inf after race presenter get data
         */
        fun displayRaceInf(mettinhRaceListResponse:MettingRaceListRsponseObject)

        /**
         * call requestRaceInf() at RaceFragment again
         */
        fun callRequestRaceInfAgain()
    }
}
