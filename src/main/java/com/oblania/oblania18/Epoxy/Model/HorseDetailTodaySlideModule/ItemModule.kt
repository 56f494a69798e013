/*
 * Epoxy model that shows one caller-supplied string in the item layout. Epoxy gets an ItemHolder
 * from createNewHolder and hands the inflated view to bindView, then bind writes content into
 * tv_content.
 */
package com.oblania.oblania18.Epoxy.Model.HorseDetailTodaySlideModule

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class ItemModule(context: Context, private var content: String) : EpoxyModelWithHolder<ItemModule.ItemHolder>() {

    var mContext = WeakReference(context)

    override fun createNewHolder(): ItemHolder {
        return ItemHolder()
    }

    override fun bind(holder: ItemHolder) {
        super.bind(holder)
        holder.tvContent.text = content
    }

    override fun getDefaultLayout(): Int {
        return R.layout.horse_detail_today_slide_item_module_layout
    }

    class ItemHolder : EpoxyHolder() {
        lateinit var itemView: View

        /**
         * Found on first read and then cached, so a recycled holder reuses the same TextView;
         * reading it before bindView has stored itemView throws, because the lateinit field is
         * still unset.
         */
        val tvContent by lazy {
            itemView.findViewById<TextView>(R.id.tv_content)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }
}
