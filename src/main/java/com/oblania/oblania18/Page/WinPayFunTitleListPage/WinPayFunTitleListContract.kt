/*
 * Defines how the ad-hoc list screen and its presenter talk: the presenter fetches the list for an
 * ad-hoc ID and hands the results to the view it holds.
 */
package com.oblania.oblania18.Page.WinPayFunTitleListPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject

object WinPayFunTitleListContract {
    interface View: BaseView {
        fun displayWinPayFunList(list: List<LandingDetailResponseObject.Data.AdHoc>)
    }

    interface Presenter: BasePresenter {
        var view: View?
        fun requestWinPayFunList(context: Context, adHocID: Int)
    }
}
