/*
 * Pairs the article-title-list view, which receives a column's article list, with a presenter that
 * holds a nullable view reference and requests the list by column ID.
 */
package com.oblania.oblania18.Page.ArticletitleListPage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetArticleListByColunmnIDResponseObject

class ArticletitleListContract {

    interface View : BaseView {

        fun displayArticletitleList(articleList: GetArticleListByColunmnIDResponseObject)
    }

    interface Presenter : BasePresenter {

        var view: View?

        fun requestArticleTitleList(context: Context, columnID: String)
    }
}
