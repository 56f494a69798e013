/*
 * Declares the view and presenter interfaces for the ad-hoc detail screen. The presenter holds a
 * nullable reference to the view and passes a fetched detail back through displayAdHocDetail.
 */
package com.oblania.oblania18.Page.WinPlayFunDetailPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetAdHocDetailResponseObject

object WinPlayFunDetailContract{
    interface View: BaseView{
        fun displayAdHocDetail(data: GetAdHocDetailResponseObject.Data?)
    }

    interface Presenter: BasePresenter{
        var view:View?
        fun requestAdHocDetail(context: Context,articleID:String)
    }
}
