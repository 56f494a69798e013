/*
 * Declares the contract for the home KOL live page: the view passes itself in through setView,
 * then asks the presenter for device registration, landing details and the KOL stream list, and
 * the presenter answers through the view's callbacks.
 */
package com.oblania.oblania18.Page.HomeKolLivePage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.KOLStreammingListresponse
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject

class HomeKolLiveContract {
    interface Presenter : BasePresenter {
        fun setView(view: View)
        fun requestHOrseInformationAndOblania18LiveUrl(context: Context)
        fun registerDevice(contex: Context, pushNotToken: String) // 註冊裝置編號
        fun requestKOLStreamVideoList(context: Context)
    }

    interface View : BaseView {
        fun displayHorseInformation(landingInfAndOblaniaLiveUrl: LandingDetailResponseObject)
        fun registerDeviceSuccess(it: RegisterDeviceRespoinseObject)
        /**
         * A null stream means there is none to show.
         */
        fun displayKOLStream(kolStreaming: KOLStreammingListresponse.Data.KolStreaming?)
    }
}
