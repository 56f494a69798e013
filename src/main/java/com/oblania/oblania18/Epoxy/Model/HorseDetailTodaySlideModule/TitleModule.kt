/*
 * Epoxy model that shows a single title string in the title layout. The holder keeps the view
 * passed to bindView and finds tv_title the first time bind reads it. The lookup is cached by
 * lazy, so later binds of a recycled holder reuse the same TextView instead of searching again.
 */
package com.oblania.oblania18.Epoxy.Model.HorseDetailTodaySlideModule

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class TitleModule(context: Context, private var title: String) : EpoxyModelWithHolder<TitleModule.TitleHolder>() {

    var mContext = WeakReference(context)

    override fun createNewHolder(): TitleHolder {
        return TitleHolder()
    }

    override fun bind(holder: TitleHolder) {
        super.bind(holder)
        holder.tvTitle.text = title
    }

    override fun getDefaultLayout(): Int {
        return R.layout.horse_detail_today_slide_title_module_layout
    }

    class TitleHolder : EpoxyHolder() {
        lateinit var itemView: View

        val tvTitle by lazy {
            itemView.findViewById<TextView>(R.id.tv_title)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }
}
