/*
 * Defines the MVP contract for the calendar screen: the view registers with the presenter through
 * setView, asks it for calendar pages and per-page summaries, and receives the results through its
 * two display callbacks.
 */
package com.oblania.oblania18.Page.CalenderPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.CalendarFragmentInfHolder
import com.oblania.oblania18.DataClass.FragmentListAndDefaultIndexHolder
import com.oblania.oblania18.Page.CalcenderSlidePage.CalenderSlideFragment

class CalenderContract {
    interface  View: BaseView {
        fun displayCalenderData(fragmentListAndIndexHolder: FragmentListAndDefaultIndexHolder)
        fun displayPageInf(info: CalendarFragmentInfHolder?)
    }
    interface Presenter: BasePresenter {
        fun  requestCalenderData(context: Context)
        fun requestDisplayInf(slideFragment: CalenderSlideFragment)
        fun setView(view: View)
    }
}
