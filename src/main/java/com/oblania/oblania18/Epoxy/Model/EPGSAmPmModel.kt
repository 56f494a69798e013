/*
 * Shows one AM/PM label row in an Epoxy list: Epoxy creates the holder, gives it the inflated view
 * through bindView, and bind writes am into the label. The context is held only weakly and is not
 * read here.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class EPGSAmPmModel(mContext: Context, var am : String) : EpoxyModelWithHolder<EPGSAmPmModel.EPGSAmPmHolder>() {

    var mContext : WeakReference<Context>
    init {
        this.mContext = WeakReference(mContext)
    }


    override fun createNewHolder(): EPGSAmPmHolder {
        return EPGSAmPmHolder()
    }

    override fun getDefaultLayout(): Int = R.layout.epg_am_pm_model_layout

    override fun bind(holder: EPGSAmPmHolder) {
        super.bind(holder)

        holder.tvAmPm.text = am

    }




    class EPGSAmPmHolder : EpoxyHolder(){

        lateinit var itemView : View
        /**
         * Resolved once on first access and then cached, so bindView must have set itemView before
         * bind reads it.
         */
        val tvAmPm : TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_am_pm)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

    }

}
