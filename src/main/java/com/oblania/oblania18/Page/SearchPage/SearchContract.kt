/*
 * Defines the search screen's view, which shows global search results, and its presenter, which
 * takes that view and the edit text to watch.
 */
package com.oblania.oblania18.Page.SearchPage

import android.widget.EditText

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView

class SearchContract {
    interface View: BaseView{
        fun displaySearchResult(result: com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject)
    }
    interface Presenter: BasePresenter{
        fun setView(view: SearchContract.View)
        fun registerSearchEdittextView(ed: EditText)
    }
}
