/*
 * Pairs a presenter and a view for the programme-guide screen: the presenter holds a nullable
 * view, loads initial data with a Context, then a list of days and one day's programmes, which the
 * view receives through its three callbacks.
 */
package com.oblania.oblania18.Page.EPGPage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.EPGResponseObject
import java.util.Calendar

class EPGContract {
    interface Presenter : BasePresenter{
        var view : View?
        fun requestTheInitEPGData(context: Context)
        fun requestTheDayList()
        fun requestEPG(day : Calendar)
    }
    interface View : BaseView{
        fun successGetTheEPGInf(day : Calendar)
        fun displayEPG(programme : EPGResponseObject.Data.ProgrammeDay.Programme,epgDay : Calendar)
        fun displayTheDayList(dayList : List<Calendar>)
    }
}
