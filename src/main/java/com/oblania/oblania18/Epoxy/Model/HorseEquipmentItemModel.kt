/*
 * Shows one equipment string as a single-row Epoxy item. The holder caches its one TextView lazily
 * after bindView stores the inflated view, and bind writes the string, or "---" when it is empty.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class HorseEquipmentItemModel(context: Context, private val equipment: String) : EpoxyModelWithHolder<HorseEquipmentItemModel.HorseEquipmentHolder>() {

    class HorseEquipmentHolder : EpoxyHolder() {

        lateinit var itemView: View

        val tvEquipment by lazy {
            itemView.findViewById<TextView>(R.id.tv_equipment)
        }

        override fun bindView(itemView: View) {

            this.itemView = itemView
        }
    }

    private val  mContext = WeakReference<Context>(context)

    override fun getDefaultLayout(): Int {

        return R.layout.horse_equipment_item_model_layout
    }

    override fun createNewHolder() = HorseEquipmentHolder()

    override fun bind(holder: HorseEquipmentHolder) {
        super.bind(holder)

        // Setting the text in both branches replaces whatever a recycled holder showed before.
        if (this.equipment.isEmpty()) {
            holder.tvEquipment.text = "---"
        } else {
            holder.tvEquipment.text = this.equipment
        }
    }

}
