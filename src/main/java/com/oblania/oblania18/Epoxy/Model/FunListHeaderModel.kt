/*
 * Epoxy model for the fixed header row of the fun list: it inflates fun_list_header_item_layout
 * and binds no data, so its holder ignores the view.
 */
package com.oblania.oblania18.Epoxy.Model

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R

class FunListHeaderModel  : EpoxyModelWithHolder<FunListHeaderModel.FunListHeaderHolder>() {

    class FunListHeaderHolder : EpoxyHolder() {
        override fun bindView(itemView: View) {
        }
    }

    override fun createNewHolder(): FunListHeaderHolder = FunListHeaderHolder()
    override fun getDefaultLayout(): Int = R.layout.fun_list_header_item_layout
}
