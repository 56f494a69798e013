/*
 * Builds the header row for the jockey statistics table from its own layout. Bind fills the same
 * three view ids that HorseStaticJockeyItemModule fills with data, using the ranked_jockey, starts
 * and name_number string resources. The context is held weakly, so the labels are set only while
 * it is still reachable.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class HorseStaticJockeyTitleModule(
    context: Context
): EpoxyModelWithHolder<HorseStaticJockeyTitleModule.HorseStaticJockeyTitleHolder>() {

    var mContext:WeakReference<Context> = WeakReference(context)

    override fun getDefaultLayout(): Int = R.layout.horse_static_jockey_title_module_layout

    override fun createNewHolder(): HorseStaticJockeyTitleHolder = HorseStaticJockeyTitleHolder()

    override fun bind(holder: HorseStaticJockeyTitleHolder) {
        super.bind(holder)

        // If the context has been collected, all three labels keep whatever text the view already
        // had.
        mContext.get()?.let { context ->
            holder.tvJockeyNameTitle.text = context.getString(R.string.ranked_jockey)
            holder.tvRaceNoTitle.text = context.getString(R.string.starts)
            holder.tvNameNoTitle.text = context.getString(R.string.name_number)
        }
    }

    class HorseStaticJockeyTitleHolder: EpoxyHolder() {

        lateinit var itemView: View
        /**
         * Cached after the first findViewById; itemView must already be set by bindView when this
         * is first read, or the lateinit access throws.
         */
        val tvJockeyNameTitle by lazy {
            itemView.findViewById<TextView>(R.id.tv_jockey_name_title)
        }
        val tvRaceNoTitle by lazy {
            itemView.findViewById<TextView>(R.id.tv_race_no_title)
        }
        val tvNameNoTitle by lazy {
            itemView.findViewById<TextView>(R.id.tv_name_no_title)
        }
        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }
}
