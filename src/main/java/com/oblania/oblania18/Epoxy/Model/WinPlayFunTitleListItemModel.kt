/*
 * Binds one ad-hoc item to a list row that shows its picture and title. A tap on the row's
 * container passes the item to adHocTitleListItemClick on the default EventBus. Epoxy builds the
 * holder, passes the inflated view in through bindView, and then calls bind; every view lookup is
 * lazy and cached from that view. All of bind runs only while the weakly held context is still
 * available.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.ExtensionFunction.adHocTitleListItemClick
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

class WinPlayFunTitleListItemModel(
    mContext: Context,
    var adHoc: LandingDetailResponseObject.Data.AdHoc
) : EpoxyModelWithHolder<WinPlayFunTitleListItemModel.ViewHolder>() {

    var mContext = WeakReference(mContext)

    class ViewHolder : EpoxyHolder() {

        lateinit var itemView: View
        val ivProfile: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_profile) }
        val tvTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
        val llContainer: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.ll_container) }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }


    override fun createNewHolder(): ViewHolder = ViewHolder()

    override fun getDefaultLayout(): Int = R.layout.winplayfun_title_list_item_layout


    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        // If the context has been collected, nothing is rebound, so a recycled row keeps the
        // image, title and click target of its previous item.
        mContext.get()?.let { context ->
            with(adHoc) {

                // Fall back to the placeholder picture when no image URL is given
                if (imageUrl != null) {
                    // A null URL and an empty URL both load the article_pic drawable. For example,
                    // "" takes this branch, while any non-empty string is loaded as given.
                    if (imageUrl!!.isEmpty()) {
                        GlideApp.with(context).load(R.drawable.article_pic)
                            .into(holder.ivProfile)
                    } else {
                        GlideApp.with(context).load(adHoc.imageUrl)
                            .into(holder.ivProfile)
                    }
                } else {
                    GlideApp.with(context).load(R.drawable.article_pic)
                        .into(holder.ivProfile)
                }

                // A null title clears the text left by a recycled view.
                holder.tvTitle.text = title ?: ""

                holder.llContainer.setOnClickListener {
                    EventBus.getDefault().adHocTitleListItemClick(adHoc)
                }
            }
        }

    }
}
