/*
 * Defines the contract for the draw statistics screen: the presenter loads statistics for a venue,
 * track, optional course and distance, and hands them to the view.
 */
package com.oblania.oblania18.Page.DrawStatisticsPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.DrawStaticHolder

class DrawStaticsContract {
    interface View : BaseView {
        fun displayBarrierStaticsInf(barrierStaticsInf:DrawStaticHolder)
    }

    interface Presenter : BasePresenter {
        fun requestDrawStatisticsList(context: Context, venuecCoden: String, trackCode:String, courseCode:String? , distanc:String)

        fun setView(view: DrawStaticsContract.View)
    }
}
