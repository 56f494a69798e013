/*
 * Defines the presenter and view roles for the horse detail page. The presenter is given its view
 * through setView and makes detail and bookmark requests keyed by a horse brand number. The view
 * receives a HorseDetailInfHolder, a bookmark flag or an error message.
 */
package com.oblania.oblania18.Page.HorseDetailPage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.HorseDetailInfHolder

class HorseDetailContract {

    interface Presenter: BasePresenter {
        fun setView(view: HorseDetailContract.View)
        fun requestHorseDetailInf(context: Context, horseBrandNo: String)
        fun requestBookmark(context: Context, horseBrandNo: String)
    }

    interface View: BaseView {
        fun noHorseInfError(messgae: String)
        fun displayHorseDetailInf(horseDetailInfHolder: HorseDetailInfHolder)
        fun displayBookMarkResult(bookmarked: Boolean)
    }
}
