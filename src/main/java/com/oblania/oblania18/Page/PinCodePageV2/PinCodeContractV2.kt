/*
 * Defines the contract between the pin code screen and its presenter. The view hands the entered
 * code and resend requests to the presenter, which answers through the view callbacks with
 * success, errors, countdown seconds or a hand-off to mobile verification.
 */
package com.oblania.oblania18.Page.PinCodePageV2

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.RegisterType

class PinCodeContractV2 {

    interface Presenter : BasePresenter{

        fun listenToPinCode(pc: EditText, context: Context, email: String?, areacode: String?, phone: String?, registerType: RegisterType)
        fun requestResendPinCode(
            context: Context,
            email: String?,
            areaCode: String?,
            phone: String?,
            isUpdateMobile: Boolean
        )

        fun requestSendThePincode(
            pin: String,
            context: Context,
            email: String?,
            areaCode: String?,
            phone: String?,
            registerType: RegisterType
        )
        fun setView(view: PinCodeContractV2.View)
        /**
         * Takes the wait in minutes, while the view receives the remaining time in seconds through
         * displayResendSecodnCount.
         */
        fun startResendSecondCount(nextWaitMins: Int)
    }

    interface View  : BaseView{
        fun displayResendEmailSuccess(pinCode: String, nextWaitMins: Int?, requestCount: Int?)
        fun displayPinCoderight()
        fun startSendThePinCode()
        fun displayResendSecodnCount(second: Int)
        fun goToVerfriyByMobile(verificationCode: String?, nextWaitMins: Int?, requestCount: Int?)
    }

}
