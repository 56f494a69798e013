/*
 * Declares the pin code screen's MVP contract: the presenter watches a pin field and sends or
 * resends codes for an email, and the view reacts to progress, success and resent codes.
 */
package com.oblania.oblania18.Page.PinCodePage

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView

class PinCodeContract {
    interface Presenter: BasePresenter {
        fun setView(view: View)
        fun listenToPinCode(pc: EditText, context: Context, email: String)
        fun requestSendThePincode(pin: String, context: Context, email: String)
        fun requestResendPinCode(context: Context, email: String)
    }

    interface View: BaseView {
        fun displayPinCoderight()
        fun startSendThePinCode()
        fun displayResendEmailSuccess(pinCode: String)
    }
}
