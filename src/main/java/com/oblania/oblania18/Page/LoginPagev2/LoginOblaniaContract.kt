/*
 * Declares the presenter and view interfaces for linking a phone number and ID card: the presenter
 * watches both fields, reports local validity, then sends the tie request and reports success.
 */
package com.oblania.oblania18.Page.LoginPagev2

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView

class LoginOblaniaContract {
    interface Presenter : BasePresenter {
        fun setView(view: View)
        fun listenToPhoineAndIdCard(phone: EditText, idCard: EditText)
        fun requestTieOblaniaTv(context: Context, phone : String, hklid : String)
    }

    interface View : BaseView{
        fun localValidPhoneAndIdCardSuccess()
        fun localValidPhoneAndIdCardFail()
        fun tieSuccess()
    }
}
