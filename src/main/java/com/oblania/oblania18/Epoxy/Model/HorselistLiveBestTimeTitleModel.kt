/*
 * Shows a single Epoxy header row whose title is set from a string resource on every bind. The
 * context is held in a WeakReference, so if it has been collected, the title view keeps whatever
 * text it already had.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class HorselistLiveBestTimeTitleModel(context: Context) : EpoxyModelWithHolder<HorselistLiveBestTimeTitleModel.HorselistLiveBestTimeTitleHolder>() {

    var mContext = WeakReference<Context>(context)

    override fun createNewHolder(): HorselistLiveBestTimeTitleHolder = HorselistLiveBestTimeTitleHolder()

    override fun bind(holder: HorselistLiveBestTimeTitleHolder) {
        super.bind(holder)

        mContext.get()?.let { context ->
            holder.tvTitle.text = context.getString(R.string.same_best_time_)
        }
    }

    override fun getDefaultLayout(): Int = R.layout.horse_list_live_best_time_title_model_layout

    class HorselistLiveBestTimeTitleHolder : EpoxyHolder() {

        lateinit var itemView: View

        /**
         * The lookup runs once, on first access, and needs bindView to have assigned itemView
         * beforehand.
         */
        val tvTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_title) }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }

}
