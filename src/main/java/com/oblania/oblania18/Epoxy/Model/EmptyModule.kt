/*
 * Epoxy model for a row that shows empty_model_layout as it is; its holder keeps no view
 * references, so there is nothing to bind.
 */
package com.oblania.oblania18.Epoxy.Model

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R

class EmptyModule : EpoxyModelWithHolder<EmptyModule.EmptyVieHolder>() {

    class EmptyVieHolder : EpoxyHolder() {
        override fun bindView(itemView: View) {

        }

    }

    override fun createNewHolder(): EmptyVieHolder = EmptyVieHolder()
    override fun getDefaultLayout(): Int = R.layout.empty_model_layout


}
