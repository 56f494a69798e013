/*
 * Defines the contract between the jockey filter screen and its presenter. The presenter loads
 * track lists for the ST venue, the HV venue or all venues, and a distance list for a venue and
 * track pair. It hands the results back through displayTrackList and displayDistanceList on the
 * view registered with setView.
 */
package com.oblania.oblania18.Page.JockeyListFilterPage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.DistanceHolder
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.DataClass.TrackHolder

class JockeyListFilterContract {

    interface View : BaseView {
        fun displayTrackList(trackList: TrackHolder)
        fun displayDistanceList(distanceList: DistanceHolder)
    }

    interface Presenter : BasePresenter {
        /**
         * Registers the view that receives the results; call it before any request.
         */
        fun setView(view: View)
        fun requestSTTractType(context: Context, selectedTrack: RegisterDeviceRespoinseObject.Data.Venue.Track?, needAutoSelectedReturn: Boolean)
        fun requestHVTrackType(context: Context, selectedTrack: RegisterDeviceRespoinseObject.Data.Venue.Track?, needAutoSelectedReturn: Boolean)
        fun requestAllTrackType(context: Context, selectedTrack: RegisterDeviceRespoinseObject.Data.Venue.Track?, needAutoSelectedReturn: Boolean)
        /**
         * The codes are plain strings, and the distances already chosen are passed as ints.
         */
        fun requestDistanceList(context: Context, venueCode: String, trackCode: String, selectedDistanceList: List<Int>, needAutoSelectedReturn: Boolean)
    }
}
