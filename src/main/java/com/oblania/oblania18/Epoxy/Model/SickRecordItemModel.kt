/*
 * Shows one veterinary record as a row with its date and description; Epoxy creates the holder,
 * passes it the row through bindView, then bind fills both texts.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.HorseInfresponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class SickRecordItemModel(context: Context, private var veterinary: HorseInfresponse.Data.Veterinary?) : EpoxyModelWithHolder<SickRecordItemModel.SickRecordItemModelHolder>() {
    /**
     * Held weakly so a long-lived model does not keep the Context alive; bind here never reads it.
     */
    var mContext: WeakReference<Context> = WeakReference(context)



    override fun createNewHolder(): SickRecordItemModelHolder {
        return SickRecordItemModelHolder()
    }

    override fun bind(holder: SickRecordItemModelHolder) {
        super.bind(holder)
        // The date goes through CheckNullEmptyTo___, while a null description falls back to an
        // empty string.
        holder.tvDate.text = veterinary?.date.CheckNullEmptyTo___()
        holder.tvEvent.text = veterinary?.description ?: ""

    }

    override fun getDefaultLayout(): Int {
        return R.layout.sick_record_item_module_layout
    }

    class SickRecordItemModelHolder : EpoxyHolder() {
        /**
         * tvDate and tvEvent look up their views from this on first use, so bindView must run
         * before bind.
         */
        lateinit var itemView: View
        val tvDate:TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_date)
        }
        val tvEvent:TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_event)
        }







        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }
}
