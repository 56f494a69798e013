/*
 * Defines the contract for the jockey list screen: the presenter fetches jockeys filtered by
 * venue, track and distances, and delivers them through displayJockeyList.
 */
package com.oblania.oblania18.Page.JockeyListPage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetJockeyListResponse
import com.oblania.oblania18.DataClass.Track
import com.oblania.oblania18.DataClass.Venue

class JockeyListContract {

    interface View : BaseView {
        fun displayJockeyList(jockeyList : List<GetJockeyListResponse.Data.Jockey>)
    }

    interface Presenter : BasePresenter {
        /**
         * If the codes are left out, the all-venues and all-tracks codes are used. The distances
         * have no default.
         */
        fun requestJockeyList(context: Context, venueCode: String = Venue.all.toString(), trackCode: String = Track.all.toString(), distances: List<String>)
        fun setView(view: View)
    }
}
