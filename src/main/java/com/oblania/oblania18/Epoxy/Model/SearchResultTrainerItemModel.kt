/*
 * Renders one trainer search result as a list row: Epoxy makes a holder, hands it the inflated row
 * through bindView, then bind sets the name and the click.
 */
package com.oblania.oblania18.Epoxy.Model

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus

class SearchResultTrainerItemModel(val trainerResult: GlobalSearchResponseObject.Data.Trainer?) : EpoxyModelWithHolder<SearchResultTrainerItemModel.SearchResultJockeyItemModelHolder>() {

    override fun createNewHolder(): SearchResultJockeyItemModelHolder {
        return SearchResultJockeyItemModelHolder()
    }

    override fun bind(holder: SearchResultJockeyItemModelHolder) {
        super.bind(holder)
        // A null result or null name shows an empty string, so a reused row never keeps an earlier
        // name.
        holder.tvItemName.text = trainerResult?.trainerName ?: ""

        // With an id, a click posts it through traineClick on the default EventBus; otherwise the
        // elvis branch sets an empty listener, replacing one a recycled holder may still carry.
        trainerResult?.hkjcTrainerId?.let { hkjcTrainerId ->
            holder.rlContainer.setOnClickListener {
                EventBus.getDefault().traineClick(hkjcTrainerId)
            }
        }?:holder.rlContainer.setOnClickListener {  }

    }

    override fun getDefaultLayout(): Int {
        return R.layout.search_item_layout_trainer
    }

    class SearchResultJockeyItemModelHolder : EpoxyHolder() {
        /**
         * The lazy view lookups below read this, so touching them before bindView throws; each
         * lookup is cached, tying the holder to one row view.
         */
        lateinit var itemView: View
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
