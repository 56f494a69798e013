/*
 * Supplies a fixed header row for an Epoxy list by naming only its layout; the holder keeps no
 * reference to the inflated view, so no data is ever bound into it.
 */
package com.oblania.oblania18.Epoxy.Model

import android.view.View

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R

class VideoPageHeaderModel : EpoxyModelWithHolder<VideoPageHeaderModel.VideoPageHeaderModelHolder>() {

    override fun createNewHolder(): VideoPageHeaderModelHolder {
        return VideoPageHeaderModelHolder()
    }

    //預設佈局
    override fun getDefaultLayout(): Int {
        return R.layout.video_page_header_module_layout
    }

    class VideoPageHeaderModelHolder() : EpoxyHolder() {

        override fun bindView(itemView: View) {

        }
    }
}
