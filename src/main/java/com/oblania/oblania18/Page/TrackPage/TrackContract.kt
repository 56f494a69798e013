/*
 * Defines the link between a track presenter, which requests the latest-10 race data for a venue,
 * track and optional course, and a view that receives the parsed response.
 */
package com.oblania.oblania18.Page.TrackPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetLatest10RaceResponse

class TrackContract {
    interface Presenter : BasePresenter {
        fun setView(view: TrackContract.View)
        fun requestLatest10Inf(context: Context, venueCode: String, trackCode: String, courseCode: String?)
    }

    interface View : BaseView {
        fun displayTheLatest10Inf(it: GetLatest10RaceResponse)
    }
}
