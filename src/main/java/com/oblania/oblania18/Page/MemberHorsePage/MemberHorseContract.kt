/*
 * Defines the page's view and presenter pair: the presenter keeps a nullable view reference, loads
 * the bookmarked horse list on request, and hands results back through displayBoolmarkedHorseList.
 */
package com.oblania.oblania18.Page.MemberHorsePage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetBookmarkedHorseListResponse

class MemberHorseContract{
    interface View: BaseView{
        fun displayBoolmarkedHorseList(bookMarkedHorsseLkist: List<GetBookmarkedHorseListResponse.Data.BookmarkedHorse>)
    }
    interface Presenter: BasePresenter{
        var view: MemberHorseContract.View?
        fun requestBookmarkedHorseList(context: Context)
    }
}
