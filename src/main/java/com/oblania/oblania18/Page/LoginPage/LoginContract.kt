/*
 * Defines how the login screen and its presenter talk: the presenter gets a view, registers the
 * device, checks an email and watches an email field, and answers through the view callbacks.
 */
package com.oblania.oblania18.Page.LoginPage

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject

class LoginContract {

    interface View : BaseView{
        fun registerDeviceSuccess(it: RegisterDeviceRespoinseObject)
        fun theEmailIsNewUser(email : String)
        /**
         * Receives the email plus the verification code from the server's reply, which may be an
         * empty string.
         */
        fun theEmailAlreadyHave(email: String , vCode: String)
        fun emailAddressIsValid(email: String)
        fun emailAddressIsNotValid(email: String)
    }

    interface Presenter : BasePresenter{
        fun setView(view: View)
        fun registerDevice(contex: Context, pushNotToken: String)
        fun checkTheEmail(context: Context, email :String)
        fun checkisValidEmail(ed :EditText)
    }

}
