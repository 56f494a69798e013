/*
 * Renders a list of article rows from a list of article response objects, using an Epoxy
 * controller that builds its models off the main thread. Assigning articleTitleList, directly or
 * through setArticleTitleList, triggers a rebuild, and each row gets the click listener that is
 * held when the build runs. The context is kept only weakly, so once it is gone, or if none was
 * given, builds add no models.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context

import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.GsonObject.GetArticleListByColunmnIDResponseObject
import com.oblania.oblania18.Epoxy.Model.ArticleTitleListItemModel

import java.lang.ref.WeakReference

class ArticleTitleListController(context : Context?) : AsyncEpoxyController(){

    /**
     * Stays null when the constructor receives a null context, so every build of this controller
     * is then empty.
     */
    var mContext : WeakReference<Context>? = null

    init {
        if (context != null){
            mContext = WeakReference(context)
        }

    }

    var articleClickListener : ((articleResponseObject: GetArticleListByColunmnIDResponseObject.Data.Article)->Unit)? = null

    var articleTitleList : List<GetArticleListByColunmnIDResponseObject.Data.Article>? = null
    set(value) {
        field = value
        // Every assignment, including null, requests a new model build; a null list produces an
        // empty build.
        requestModelBuild()
    }

    // Setter functions for the callers that assign these properties by setX(...).
    @JvmName("assignArticleClickListener") fun setArticleClickListener(articleClickListener: ((articleResponseObject: GetArticleListByColunmnIDResponseObject.Data.Article)->Unit)?) { this.articleClickListener = articleClickListener }
    @JvmName("assignArticleTitleList") fun setArticleTitleList(articleTitleList: List<GetArticleListByColunmnIDResponseObject.Data.Article>?) { this.articleTitleList = articleTitleList }

    override fun buildModels() {

        if (mContext != null){
            val context = mContext?.get()
            if (context != null){

                articleTitleList?.let {
                    for (index in 0 until it.size){
                        val article = it[index]

                        article?.let {

                            val articleTitleListItemModel = ArticleTitleListItemModel(context, article)

                            // The id joins the index and articleId with an underscore, with 0 when articleId is null.
                            // For example, index 2 with articleId 15 gives
                            // "ArticleTitleListItemModel_2_15".
                            articleTitleListItemModel.id("ArticleTitleListItemModel_" + index + "_" + (article.articleId ?: 0)).addTo(this)

                            // Each model receives the listener held at build time, so assigning
                            // articleClickListener later reaches the rows only after the next
                            // build.
                            articleTitleListItemModel.articleClickListener = articleClickListener

                        }

                    }
                }

            }
        }

    }

}
