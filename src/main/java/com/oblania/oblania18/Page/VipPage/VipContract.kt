/*
 * Pairs the VIP page's view and presenter interfaces: the presenter holds a nullable view,
 * requests VIP details and reports them through displayVIPInf or the inherited onError.
 */
package com.oblania.oblania18.Page.VipPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetVipDetailResponse

class VipContract {
    interface View:BaseView{
        fun displayVIPInf(it: GetVipDetailResponse)
    }
    interface Presenter:BasePresenter{
        var view:  View?
        fun requestVIPInf(context: Context, forceConnect: Boolean)
    }
}
