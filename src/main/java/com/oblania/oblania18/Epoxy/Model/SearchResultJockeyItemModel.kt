/*
 * Shows one jockey search result as an Epoxy row: the jockey name goes into the text view, and a
 * tap on the container posts a jockey click with the hkjcJockeyId value through the default
 * EventBus.
 */
package com.oblania.oblania18.Epoxy.Model

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus

class SearchResultJockeyItemModel(val jockeyresult: GlobalSearchResponseObject.Data.Jockey?) : EpoxyModelWithHolder<SearchResultJockeyItemModel.SearchResultJockeyItemModelHolder>() {

    override fun getDefaultLayout(): Int {
        return R.layout.search_item_layout_jockey
    }

    override fun createNewHolder(): SearchResultJockeyItemModelHolder {
        return SearchResultJockeyItemModelHolder()
    }

    override fun bind(holder: SearchResultJockeyItemModelHolder) {
        super.bind(holder)

        // A null result or null name yields an empty string, so the row shows blank text rather
        // than a previous binding's name.
        holder.tvItemName.text = jockeyresult?.jockeyName.orEmpty()

        jockeyresult?.hkjcJockeyId?.let { jockeyId ->
            holder.rlContainer.setOnClickListener {
                EventBus.getDefault().jockeyClick(jockeyId)
            }
        } ?: run {
            // Replaces any listener left from an earlier binding when the id is null, so tapping
            // the row does nothing instead of opening another jockey.
            holder.rlContainer.setOnClickListener {  }
        }
    }

    class SearchResultJockeyItemModelHolder : EpoxyHolder() {

        lateinit var itemView: View
        /**
         * Each view is found on first access and then cached for the holder's lifetime, so later
         * binds reuse the same reference without another search.
         */
        val ivArrow: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_arrow)
        }
        val tvItemName: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_item_name)
        }
        val rlContainer: RelativeLayout by lazy {
            itemView.findViewById<RelativeLayout>(R.id.rl_container)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

    }

}
