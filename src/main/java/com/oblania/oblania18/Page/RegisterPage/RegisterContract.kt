/*
 * Declares the contract between the registration screen and its presenter. The view is told when
 * account creation succeeds, with an email and a code, and whether the form is complete. The
 * presenter receives the view, the form fields and the creation request.
 */
package com.oblania.oblania18.Page.RegisterPage

import android.content.Context
import android.widget.EditText

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.CreateAccountData

public class RegisterContract {
    interface View : BaseView {
        fun tryBuildAccountSuccess(email: String, vCode: String)
        fun allInformationFilled()
        fun notAllInformationFilled()
    }

    interface Presenter : BasePresenter {
        fun setView(view: RegisterContract.View)
        fun requestBuildAccount(createAccountData: CreateAccountData,  context: Context)
        /**
         * Takes the four form fields the view shows; the view's allInformationFilled and
         * notAllInformationFilled callbacks are its outlets for reporting form completeness.
         */
        fun lietneTpInforrmationFilled(lastname: EditText, firstName: EditText, phone: EditText, email:EditText)
    }
}
