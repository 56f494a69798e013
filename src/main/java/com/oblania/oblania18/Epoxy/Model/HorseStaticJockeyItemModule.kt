/*
 * Renders one jockey's placing statistics as a list row. Bind writes the name, run count and place
 * count from the PlacingJockey passed in, and makes the name clickable. A click passes the
 * jockey's hkjcJockeyId to the jockeyClick extension on the default EventBus, so the click is
 * handled wherever that event is received. The holder caches its three TextViews after the first
 * lookup.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.HorseStatisticsResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.R
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

class HorseStaticJockeyItemModule(
    context: Context,
    private var jockey: HorseStatisticsResponse.Data.PlacingJockey?
): EpoxyModelWithHolder<HorseStaticJockeyItemModule.HorseStaticJockeyItemHolder>() {

    private var mContext:WeakReference<Context> = WeakReference(context)

    override fun getDefaultLayout(): Int = R.layout.horse_static_jockey_item_module_layout

    override fun createNewHolder(): HorseStaticJockeyItemHolder = HorseStaticJockeyItemHolder()

    override fun bind(holder: HorseStaticJockeyItemHolder) {
        super.bind(holder)

        holder.tvJockeyNameTitle.text = jockey?.jockeyName.CheckNullEmptyTo___()
        // A null jockey or a null count leaves the cell empty; a runCount of 3 shows "3".
        holder.tvRaceNoTitle.text = jockey?.runCount?.toString() ?: ""
        holder.tvNameNoTitle.text = jockey?.placeCount?.toString() ?: ""

        // The listener is set again on every bind, so a recycled view reports the jockey of the
        // model that bound it last.
        holder.tvJockeyNameTitle.setOnClickListener {
            // A missing id still fires the click, with an empty code.
            val jockeyCode = jockey?.hkjcJockeyId ?: ""
            EventBus.getDefault().jockeyClick(jockeyCode)
        }
    }

    class HorseStaticJockeyItemHolder: EpoxyHolder() {

        lateinit var itemView: View
        /**
         * Each view is found once and cached; bindView sets itemView before the model's bind reads
         * these.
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
