/*
 * Epoxy model with no data: it inflates the between-title-and-item layout, and its holder binds
 * nothing, so the row shows only what that layout itself contains.
 */
package com.oblania.oblania18.Epoxy.Model.HorseDetailTodaySlideModule

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R

class BetweenTitleAndItemSpaceModel : EpoxyModelWithHolder<BetweenTitleAndItemSpaceModel.EmptyVieHolder>() {

    override fun createNewHolder(): EmptyVieHolder {
        return EmptyVieHolder()
    }

    override fun getDefaultLayout(): Int {
        return R.layout.between_title_item_model_layout
    }

    class EmptyVieHolder: EpoxyHolder(){
        override fun bindView(itemView: View) {
        }
    }
}
