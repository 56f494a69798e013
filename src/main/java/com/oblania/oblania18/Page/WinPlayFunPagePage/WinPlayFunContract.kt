/*
 * Pairs the list screen's view, which receives an AdhocAndKolHolder, with a presenter that holds a
 * nullable view reference and starts the list request.
 */
package com.oblania.oblania18.Page.WinPlayFunPagePage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.AdhocAndKolHolder

class WinPlayFunContract {
    interface View: BaseView {
        fun displayResult(adHocList:AdhocAndKolHolder)
    }

    interface Presenter: BasePresenter {
        var view: View?
        fun requestAdHocList(context: Context)
    }
}
