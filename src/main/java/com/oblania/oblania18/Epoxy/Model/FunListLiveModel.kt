/*
 * Shows one live KOL streaming entry as an image tile in an Epoxy list. Epoxy creates the holder
 * and passes the inflated view to bindView. Then bind loads kolItem's image URL into the tile with
 * Glide and sets a tap to call playYoutube on the default EventBus with the entry's YouTube video
 * id.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.KOLStreammingListresponse
import com.oblania.oblania18.ExtensionFunction.playYoutube
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class FunListLiveModel(mContext: Context, private var kolItem: KOLStreammingListresponse.Data.KolStreaming) : EpoxyModelWithHolder<FunListLiveModel.FunListLiveHolder>() {

    var mContext : WeakReference<Context> = WeakReference(mContext)

    class FunListLiveHolder : EpoxyHolder() {

        lateinit var itemView : View
        // Found on first access, which must come after bindView has set itemView.
        val ivLive : ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_live)
        }
        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }

    override fun createNewHolder(): FunListLiveHolder = FunListLiveHolder()
    override fun getDefaultLayout(): Int = R.layout.fun_list_live_item_layout

    override fun bind(holder: FunListLiveHolder) {
        super.bind(holder)

        GlideApp.with(holder.ivLive).load(kolItem.imageUrl).into(holder.ivLive)

        holder.itemView.setOnClickListener {
            // A null video id is passed on as an empty string.
            EventBus.getDefault().playYoutube(kolItem.youtubeVideoId ?: "")
        }
    }

}
