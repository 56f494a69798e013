/*
 * Declares the account info screen's view and presenter contract. The presenter takes a Context
 * plus the edited fields or a logout request, and reports back through changeInfSuccess,
 * logoutSuccess or the inherited onError.
 */
package com.oblania.oblania18.Page.InfoPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView

class InfoContract {
    interface View : BaseView {
        fun changeInfSuccess()
        fun logoutSuccess()
    }

    interface Presenter : BasePresenter {
        /**
         * Nullable so results that arrive after the view is cleared are ignored.
         */
        var view: View?
        fun requestChangeInf(context: Context, lastName: String?,firstName: String?,phone: String?)
        fun requestLogout(context: Context)
    }
}
