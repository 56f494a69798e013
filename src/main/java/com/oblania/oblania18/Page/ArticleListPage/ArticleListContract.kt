/*
 * Defines both sides of the article-column list screen: the presenter fetches the columns using a
 * Context and hands them to the View it currently holds, which renders them.
 */
package com.oblania.oblania18.Page.ArticleListPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject

class ArticleListContract {
    interface View : BaseView{
        fun displayArticleList(displayArticleList: List<LandingDetailResponseObject.Data.ArticleColumn>)
    }
    interface Presenter : BasePresenter{
        /**
         * The view assigns itself here before requesting data, and a null value makes the
         * presenter drop any result that arrives.
         */
        var view: ArticleListContract.View?
        fun requestArticleList(context: Context)
    }
}
