/*
 * Renders the header row of the article section with fixed title and "more" labels taken from
 * string resources. A tap on the row posts an ArticleMoreClickEventMessage on the default
 * EventBus. The holder gets its view from bindView before bind runs, and finds its two text views
 * lazily on first use.
 */
package com.oblania.oblania18.Epoxy.Model.HomeLandingModels

import android.content.Context
import android.view.View
import android.widget.TextView

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.EventBusMessage.ArticleMoreClickEventMessage
import com.oblania.oblania18.R

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

class ArticleTitleModel(context: Context) : EpoxyModelWithHolder<ArticleTitleModel.WinPlayFunTitleHolder>() {

    class WinPlayFunTitleHolder : EpoxyHolder() {
        lateinit var itemView: View
        val tvtitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
        val tvMore: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_more) }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

    }

    var mContext = WeakReference(context)

    override fun createNewHolder(): WinPlayFunTitleHolder = WinPlayFunTitleHolder()

    override fun getDefaultLayout(): Int = R.layout.article_title_module_layout

    override fun bind(holder: WinPlayFunTitleHolder) {
        super.bind(holder)

        holder.itemView.setOnClickListener {
            EventBus.getDefault().post(ArticleMoreClickEventMessage())
        }

        // The context is held weakly. If it has been collected, the labels keep whatever text they
        // had, but the click listener is still set.
        mContext.get()?.let {
            with(it) {
                holder.tvtitle.text = getString(R.string.article)
                holder.tvMore.text = getString(R.string.more)
            }
        }


    }

}
