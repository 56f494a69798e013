/*
 * A static Epoxy row that only inflates epg_line_model_layout; its holder keeps no view references
 * because nothing is bound.
 */
package com.oblania.oblania18.Epoxy.Model

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R

class EPGLineModel: EpoxyModelWithHolder<EPGLineModel.EPGLineHolder>(){
    class EPGLineHolder : EpoxyHolder(){
        override fun bindView(itemView: View) {
        }

    }

    override fun createNewHolder(): EPGLineHolder =  EPGLineHolder()

    override fun getDefaultLayout(): Int = R.layout.epg_line_model_layout

}
