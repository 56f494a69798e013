/*
 * Shows one article column as an image tile in an Epoxy list, and a tap on the tile posts an
 * ArticleClickMessageEvent carrying the bound article on the default EventBus. Epoxy creates the
 * holder, passes in the inflated layout through bindView, and then calls bind, which loads the
 * image with Glide.
 */
package com.oblania.oblania18.Epoxy.Model.HomeLandingModels

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.EventBusMessage.ArticleClickMessageEvent
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

class ArticleItemModel(
    context: Context,
    var article: LandingDetailResponseObject.Data.ArticleColumn
) : EpoxyModelWithHolder<ArticleItemModel.ArticleItemHolder>() {


    var mContext = WeakReference(context)

    class ArticleItemHolder : EpoxyHolder() {
        lateinit var itemView: View
        // The view is looked up on first access and then cached. Reading it before bindView has
        // set itemView throws, because itemView is lateinit.
        val ivItem: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_item) }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

    }

    override fun createNewHolder(): ArticleItemHolder = ArticleItemHolder()

    override fun getDefaultLayout(): Int = R.layout.article_item_module_layout

    override fun bind(holder: ArticleItemHolder) {
        super.bind(holder)

        // A null URL starts no load, so the view is cleared of any image it already shows.
        article.imageUrl?.let {
            GlideApp.with(holder.ivItem).load(it).into(holder.ivItem)
        } ?: run {
            GlideApp.with(holder.ivItem).clear(holder.ivItem)
            holder.ivItem.setImageDrawable(null)
        }

        // Each bind replaces the listener, so a recycled view posts the article of its latest
        // model and not an earlier one.
        holder.itemView.setOnClickListener {
            EventBus.getDefault().post(ArticleClickMessageEvent(article))
        }

    }

}
