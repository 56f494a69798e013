/*
 * Epoxy model for a landing list header that inflates landing_video_title_module_layout into a
 * WinPlayFunTitleHolder. bind fills the title and more labels from string resources while the
 * weakly held Context is still alive. Unlike the forum header, it makes the whole row, not just
 * the more label, post a ChannelMoreClickMessage on the default EventBus.
 */
package com.oblania.oblania18.Epoxy.Model.HomeLandingModels

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.EventBusMessage.ChannelMoreClickMessage
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class VideoTitleModel(context: Context):EpoxyModelWithHolder<VideoTitleModel.WinPlayFunTitleHolder>() {

    override fun getDefaultLayout(): Int {
        return R.layout.landing_video_title_module_layout
    }

    var mContext= WeakReference<Context>(context)

    override fun createNewHolder(): WinPlayFunTitleHolder {
       return WinPlayFunTitleHolder()
    }

    override fun bind(holder: WinPlayFunTitleHolder) {
        super.bind(holder)
        mContext.get()?.let {context ->
            holder.tvtitle.text=context.getString(R.string.i_18)
            holder.tvMore.text=context.getString(R.string.more)
        }
        // setOnClickListener replaces any listener left from an earlier bind of a recycled view,
        // so one tap posts one message.
        holder.itemView.setOnClickListener {
            EventBus.getDefault().post(ChannelMoreClickMessage())
        }
    }

    class WinPlayFunTitleHolder:EpoxyHolder() {

        lateinit var itemView: View

        val tvtitle by lazy {
            itemView.findViewById<TextView>(R.id.tv_title)
        }

        val tvMore by lazy {
            itemView.findViewById<TextView>(R.id.tv_more)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }

}
