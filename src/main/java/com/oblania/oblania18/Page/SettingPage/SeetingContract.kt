/*
 * Defines the settings screen's view–presenter pair: the presenter exposes one request per server
 * action, and the view receives one callback per successful result through the presenter's
 * nullable view property.
 */
package com.oblania.oblania18.Page.SettingPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView

class SeetingContract {
    interface View : BaseView {
        fun logoutSuccess()
        fun updateLanguageSuccess()
        fun displayIsVip(isVip: Boolean, subscription: Boolean)
        fun displayUnBindSuccess(success: String)
    }

    interface Presenter : BasePresenter {

        fun requestLogout(context: Context)
        fun updateLanguageToServer(context: Context)
        fun requestIsVip(context: Context, forceUpdate: Boolean)
        fun requestUnBind(context: Context)

        var view: SeetingContract.View?
    }
}
