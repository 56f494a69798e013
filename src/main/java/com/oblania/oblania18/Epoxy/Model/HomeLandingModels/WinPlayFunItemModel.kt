/*
 * Epoxy model for one image tile in the landing list, built from an AdHoc entry of
 * LandingDetailResponseObject. bind loads the entry's imageUrl into the holder's ImageView with
 * GlideApp, or clears the view when the URL is null, so a recycled view does not keep a previous
 * tile's picture. Tapping the tile posts a WinPlayFunItemClickMessage carrying the entry on the
 * default EventBus.
 */
package com.oblania.oblania18.Epoxy.Model.HomeLandingModels

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.EventBusMessage.WinPlayFunItemClickMessage
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * 中獎啦！發財區 Item Model
 */
class WinPlayFunItemModel(context:Context, var winPayItem:LandingDetailResponseObject.Data.AdHoc): EpoxyModelWithHolder<WinPlayFunItemModel.WinPlayFunItemHolder>() {

    override fun getDefaultLayout(): Int {
        return R.layout.win_play_fun_item_module_layout
    }

    var mContext= WeakReference<Context>(context)

    override fun createNewHolder(): WinPlayFunItemHolder {
        return WinPlayFunItemHolder()
    }

    override fun bind(holder: WinPlayFunItemHolder) {
        super.bind(holder)
        // Glide's into() drops any load still pending on this view. A null imageUrl cancels any
        // pending load and clears the ImageView.
        winPayItem.imageUrl?.let {url->
            GlideApp.with(holder.ivWinPayItem)
                .load(url)
                .into(holder.ivWinPayItem)
        } ?: run {
            GlideApp.with(holder.ivWinPayItem).clear(holder.ivWinPayItem)
            holder.ivWinPayItem.setImageDrawable(null)
        }
        holder.itemView.setOnClickListener {
            // The lambda reads winPayItem only when tapped, so reassigning this var after bind
            // changes which entry is posted.
            EventBus.getDefault().post(WinPlayFunItemClickMessage(winPayItem))
        }
    }

    class WinPlayFunItemHolder:EpoxyHolder() {

        lateinit var itemView: View

        /**
         * Resolved once on first access after bindView; the same ImageView then serves every later
         * Glide load and clear for this holder.
         */
        val ivWinPayItem by lazy {
            itemView.findViewById<ImageView>(R.id.iv_win_pay_item)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }

}
