/*
 * Same as LineModule except it inflates line_module_no_padding_layout; its nested holder shares
 * the name LineModuleHolder but is a separate class that ignores the view.
 */
package com.oblania.oblania18.Epoxy.Model

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R

class LineModuleNoPadding  : EpoxyModelWithHolder<LineModuleNoPadding.LineModuleHolder>(){

    class LineModuleHolder : EpoxyHolder (){
        override fun bindView(itemView: View) {

        }
    }

    override fun createNewHolder(): LineModuleHolder {
        return LineModuleHolder()
    }

    override fun getDefaultLayout(): Int {
        return R.layout.line_module_no_padding_layout
    }
}
