/*
 * Renders one article card with a picture, a title, HTML content clipped to fit its box, a
 * localized publish date and click handling. bind reads the article and writes into the holder,
 * whose views are looked up lazily once bindView has stored itemView. The context is held weakly;
 * if it has been collected, bind leaves the reused views as they were.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.GetArticleListByColunmnIDResponseObject
import com.oblania.oblania18.ExtensionFunction.toArticleDateFormatedString
import com.oblania.oblania18.ExtensionFunction.yyyyMMddtoCalcender
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.FlurryHelper
import java.lang.ref.WeakReference

class ArticleTitleListItemModel(mContext: Context,var article: GetArticleListByColunmnIDResponseObject.Data.Article): EpoxyModelWithHolder<ArticleTitleListItemModel.ArticleTitleListItemHolder>() {



    var mContext : WeakReference<Context> = WeakReference(mContext)

    /**
     * Called with this article when the card is tapped, after the analytics event has been sent.
     */
    var articleClickListener: ((GetArticleListByColunmnIDResponseObject.Data.Article) -> Unit)? = null


    override fun bind(holder: ArticleTitleListItemHolder) {
        super.bind(holder)

        mContext.get()?.let { context ->

            if(!article.imageUrl.isNullOrEmpty()){
                // A null or empty imageUrl falls back to the bundled article_pic drawable.
                GlideApp.with(context)
                        .load(article.imageUrl)
                        .into(holder.ivArticlePic)
            }else{
                GlideApp.with(context)
                        .load(R.drawable.article_pic)
                        .into(holder.ivArticlePic)
            }

            // Holders are reused, so each field is cleared first; otherwise a null value would
            // leave the previous article's text showing.
            holder.tvTitle.text = null
            article.title?.let {
                holder.tvTitle.text = it
            }

            holder.tvContent.text = null
            article.content?.let {
                // Content is parsed as HTML markup, so tags are rendered as styling and not shown
                // as text.
                holder.tvContent.text =  Html.fromHtml(it)
            }

            holder.tvDate.text = null
            article.publishAt?.let {
                // The date appears only if both parsing and formatting succeed, and it uses the
                // app language from LocaleHelper inside the post_at string; otherwise tvDate stays
                // empty.
                yyyyMMddtoCalcender(it)?.let { it ->
                    var lang = LocaleHelper.getLanguage(context)
                    toArticleDateFormatedString(it,lang)?.let {
                        holder.tvDate.text = String.format(context.getString(R.string.post_at),it)

                    }
                }

            }


            // Cut the content to the lines that fit the view and end it with "..."
            holder.tvContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is removed on its first call, so the clipping runs once per
                    // bind and not on every later layout pass.
                    holder.tvContent.viewTreeObserver.removeGlobalOnLayoutListener(this)

                    // Integer division counts the whole lines that fit; for example, a height of
                    // 100 px and a lineHeight of 30 px give 3.
                    var maxLine = holder.tvContent.height/holder.tvContent.lineHeight
                    if( holder.tvContent.lineCount > maxLine){
                        Log.d("","Line[${holder.tvContent.lineCount}]${holder.tvContent.text}")
                        var endIndex = holder.tvContent.layout.getLineEnd(maxLine -1)
                        var newText = holder.tvContent.text.subSequence(0, endIndex - "...".length  )
                        holder.tvContent.text = "$newText..."
                        Log.d("","NewText:$newText")
                    }
                }
            })


            holder.llContainer.setOnClickListener {
                // A null trackingTitle is reported as an empty string.
                FlurryHelper._18ArticleClick(article?.trackingTitle?:"")
                articleClickListener?.let{
                    it.invoke(article)
                }
            }
        }

    }

    override fun createNewHolder(): ArticleTitleListItemHolder {
        return ArticleTitleListItemHolder()
    }

    override fun getDefaultLayout(): Int {
        return R.layout.article_title_list_item_layout
    }

    /**
     * The views resolve on first access. Reading one before bindView has set itemView throws,
     * because itemView is lateinit.
     */
    class ArticleTitleListItemHolder : EpoxyHolder() {
        lateinit var itemView: View


        val ivArticlePic : ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_article_pic) }
        val tvTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
        val tvContent: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content) }
        val tvDate: TextView  by lazy { itemView.findViewById<TextView>(R.id.tv_date) }
        val llContainer: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.ll_container) }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

    }
}
