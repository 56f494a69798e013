/*
 * Epoxy model that shows one date and event pair, as given by the caller, in the sick-item layout.
 * createNewHolder supplies an ItemHolder, Epoxy passes the inflated view to bindView, and bind
 * then sets tv_date and tv_event. Both views are found lazily from that stored view, so touching
 * them before bindView throws, because itemView is still unset.
 */
package com.oblania.oblania18.Epoxy.Model.HorseDetailTodaySlideModule

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class SickItemModule(context: Context, private var date: String, private var event: String) : EpoxyModelWithHolder<SickItemModule.ItemHolder>() {

    var mContext = WeakReference(context)

    override fun createNewHolder(): ItemHolder {
        return ItemHolder()
    }

    override fun bind(holder: ItemHolder) {
        super.bind(holder)
        holder.tvDate.text = date
        holder.tvEvent.text = event
    }

    override fun getDefaultLayout(): Int {
        return R.layout.horse_detail_today_slide_sick_item_module_layout
    }

    class ItemHolder : EpoxyHolder() {
        lateinit var itemView: View

        val tvDate by lazy {
            itemView.findViewById<TextView>(R.id.tv_date)
        }

        val tvEvent by lazy {
            itemView.findViewById<TextView>(R.id.tv_event)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }
}
