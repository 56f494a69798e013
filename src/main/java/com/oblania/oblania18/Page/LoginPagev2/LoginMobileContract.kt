/*
 * Declares the two interfaces a login screen and its presenter implement: the presenter starts the
 * field checks and the tie request, and it reports results back through the View callbacks.
 */
package com.oblania.oblania18.Page.LoginPagev2

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView

class LoginMobileContract {
    interface View : BaseView {
        fun localValidEmailAndPhoneSuccess()
        fun localValidEmailAndPhoneFail()
        fun tieSuccess()
    }

    interface Presenter : BasePresenter {
        fun setView(view: View)
        fun listenToPhoneAndEmailAddress(phone: EditText, email: EditText)
        fun requestTieMObile(context: Context, mobile: String, email: String)
    }
}
