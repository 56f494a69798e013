/*
 * Pairs the main page's presenter and view interfaces. The presenter holds a nullable view and
 * issues context-based requests for live links, VIP info, device registration and horse bookmarks.
 * The view receives nullable live URLs to display or refresh.
 */
package com.oblania.oblania18.MainPage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView

class MainContract {
    interface Presenter : BasePresenter {
        var view: View?
        fun requestLiveLink(context: Context)
        fun requestVIPInf(context: Context)
        fun registerDevice(context: Context)
        fun startAutoUpdateLiveLink(context: Context, dealySecond: Int)
        fun stopAutoUpdateLiveLink()
        fun bookMarkTheHorse(context: Context, horseBrandNo: String)
        fun clearBookMarkTheHorse(context: Context, horseBrandNo: String)
    }

    interface View : BaseView {
        fun displayVideo(liveUrl: String?)
        fun liveLinkUpdate(liveUrl: String?)
    }
}
