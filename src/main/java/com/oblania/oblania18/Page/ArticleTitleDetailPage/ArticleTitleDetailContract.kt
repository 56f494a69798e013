/*
 * Defines the contract between the article detail screen and its presenter: the presenter receives
 * its view, fetches an article by ID, and returns the data through displayArticelDetail.
 */
package com.oblania.oblania18.Page.ArticleTitleDetailPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.ArticleDetailresponse

class ArticleTitleDetailContract {

    interface View : BaseView {
        fun displayArticelDetail(articleDetailResponseData: ArticleDetailresponse.Data?)
    }

    interface Presenter : BasePresenter {
        fun setView(view: View)

        fun getView(): View?

        fun requestArticleDetail(context:Context,articleID:String)
    }
}
