package com.oblania.oblania18.Page.RegisterPageV2

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.CreateAccountData
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.Page.ForumNickNamePage.ForumNickNameContract

class RegisterContractV2 {
    interface View : BaseView {

        /**
         * show the character count of the name and whether it is too long
         */
        fun displayTextCountForName(s: String, isTooLong: Boolean)

        /**
         * show can not registerByEmail due to the email has already exist
         */
        fun emailAlreadyRegister(useToRegisterEmail: String)

        /**
         * result of the local nickname check
         */
        fun nickNameLocalCheckResult(r: ForumNickNameContract.LocalCheckResult)

        /**
         * requestCount and nextWaitMins are nullable, so implementations must handle a null for
         * either.
         */
        fun loginWithEmailSuccess(vCode: String?, email: String, areaCode: RegisterDeviceRespoinseObject.Data.AreaCode, phone: String, requestCount: Int?, nextWaitMins: Int?)

        fun allInformationFilled()

        fun notAllInformationFilled()

        /**
         * Note the order here is nextWaitMins before requestCount, the reverse of
         * loginWithEmailSuccess; both are Int?, so a swapped pair still compiles.
         */
        fun tryBuildAccountSuccess(email: String, vCode: String, nextWaitMins: Int?, requestCount: Int?)
    }

    interface Presenter : BasePresenter {

        fun setView(view: View)

        /**
         * 名字入力判斷
         */
        fun nickNameLocalCheck(name: String)

        /**
         * to validate the informations have been inputted completely or not
         */
        fun lietneTpInforrmationFilled(lastname: EditText, firstName: EditText, email: EditText)

        /**
         * Overload that also takes a phone field; the three-argument form above has no phone
         * field.
         */
        fun lietneTpInforrmationFilled(lastname: EditText, firstName: EditText, phone: EditText, email: EditText)

        fun registerNameCount(textView: TextView, max: Int)

        fun requestBuildAccount(createAccountData: CreateAccountData, context: Context)

        fun bindThePhoneToTheEmail(context: Context, email: String, areaCode: RegisterDeviceRespoinseObject.Data.AreaCode, phone: String)
    }
}
