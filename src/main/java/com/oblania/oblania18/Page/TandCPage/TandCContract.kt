/*
 * Defines the terms page contract: the presenter is given a view, then asked for text it hands to
 * displayTandC.
 */
package com.oblania.oblania18.Page.TandCPage

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView

class TandCContract {
    interface View: BaseView {
        fun displayTandC(tAndC: String)
    }
    interface Presenter: BasePresenter {
        fun setView(view: View)
        fun requestTanC()
    }
}
