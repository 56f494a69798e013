/*
 * Defines the contract between a one-month calendar page and its presenter. The view receives the
 * finished list of days. setView must be called before requestCalenderDayList, or the result has
 * nowhere to go.
 */
package com.oblania.oblania18.Page.CalcenderSlidePage

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.Calcender.CalcenderDay
import com.oblania.oblania18.DataClass.GsonObject.GetCalendarResponse

class CalenderSlideContract {
    interface View :BaseView{
        fun displayCalenderDayList( calenderDayList:ArrayList<CalcenderDay>)
    }


    interface Presenter:BasePresenter{
        fun setView(view: View)
        fun requestCalenderDayList(
            firstDayOnWeek:Int,
            month :Int,
            year :Int,
            meetingList:List<GetCalendarResponse.Data.Season.Meeting>
        )


    }
}
