/*
 * Declares the paired view and presenter interfaces for the V2 login screen. The presenter is
 * given its view through setView, then reports area codes, device registration, whether a user
 * exists and whether Next may be tapped through the View callbacks.
 */
package com.oblania.oblania18.Page.LoginPagev2

import android.content.Context
import android.widget.EditText
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject

class LoginContractV2 {
    interface View : BaseView {
        fun userIsNew(areaCode: RegisterDeviceRespoinseObject.Data.AreaCode?,phone: String?, email: String?)
        fun userAlreadHave(areaCode: RegisterDeviceRespoinseObject.Data.AreaCode?,vCode:String, phone: String?, email: String?,nextWaitMins : Int?,requestCount : Int?)
        fun displayAreaCode(areaCodeList:List<RegisterDeviceRespoinseObject.Data.AreaCode>)
        fun registerDeviceSuccess(it: RegisterDeviceRespoinseObject)
        fun noAllowClickNext()
        fun canClickNext()
    }

    interface Presenter : BasePresenter {
        fun setView(view: View)
        /**
         * Two overloads: the phone form watches a number field together with its area code field,
         * and the email form watches a single field.
         */
        fun checkCanClickNext(ed : EditText,ed_area_code : EditText)
        fun checkCanClickNext(edEmail : EditText)
        fun getAreaCode(contex : Context,pushNotToken : String)
        fun registerDevice(contex : Context,pushNotToken : String)
        fun checkIsUserExist(
            context: Context,
            areaCode: RegisterDeviceRespoinseObject.Data.AreaCode?,
            phone: String?,
            email: String?
        )
    }
}
