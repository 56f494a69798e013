/*
 * Supplies a fixed header row to an Epoxy list. The model inflates its layout and creates a holder
 * that keeps the inflated view, and bind then writes the gear string resource into the single
 * title TextView.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class HorseEquipmentTitleModel(
    context: Context
): EpoxyModelWithHolder<HorseEquipmentTitleModel.HorseEquipmentHolder>() {

    /**
     * Held weakly so the model does not keep the context alive; once the context is collected,
     * bind leaves the title text untouched.
     */
    var mContext:WeakReference<Context> = WeakReference(context)

    override fun getDefaultLayout(): Int = R.layout.horse_equipment_model_layout

    override fun createNewHolder(): HorseEquipmentHolder = HorseEquipmentHolder()

    override fun bind(holder: HorseEquipmentHolder) {
        super.bind(holder)

        mContext.get()?.let { context ->
            holder.tvEquipmentTitle.text = context.getString(R.string.gear)
        }
    }

    class HorseEquipmentHolder: EpoxyHolder() {

        lateinit var itemView: View
        /**
         * Found on first access and then cached, so bindView must have set itemView before this is
         * read.
         */
        val tvEquipmentTitle by lazy {
            itemView.findViewById<TextView>(R.id.tv_equipment_title)
        }
        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }
}
