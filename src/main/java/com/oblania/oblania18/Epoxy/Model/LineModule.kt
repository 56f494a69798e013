/*
 * Epoxy model that only inflates line_module_layout; it overrides no bind and its holder keeps no
 * view, so every instance shows the same fixed layout.
 */
package com.oblania.oblania18.Epoxy.Model

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R

class LineModule  : EpoxyModelWithHolder<LineModule.LineModuleHolder>(){

    class LineModuleHolder : EpoxyHolder (){
        override fun bindView(itemView: View) {

        }
    }

    override fun createNewHolder(): LineModuleHolder {
        return LineModuleHolder()
    }

    override fun getDefaultLayout(): Int {
        return R.layout.line_module_layout
    }
}
