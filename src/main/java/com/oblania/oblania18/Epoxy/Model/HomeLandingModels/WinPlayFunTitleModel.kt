/*
 * Epoxy model for the title row of the prize section in the landing list, using
 * win_play_fun_title_module_layout. Epoxy creates a WinPlayFunTitleHolder, binds it to the
 * inflated view, then calls bind. bind sets the more label text from resources while the weakly
 * held Context is alive and makes that label post a WinPlayFunMoreClickMessage on the default
 * EventBus.
 */
package com.oblania.oblania18.Epoxy.Model.HomeLandingModels

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.EventBusMessage.WinPlayFunMoreClickMessage
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * 中獎啦！發財區 Title Model
 */
class WinPlayFunTitleModel(context:Context): EpoxyModelWithHolder<WinPlayFunTitleModel.WinPlayFunTitleHolder>() {

    override fun getDefaultLayout(): Int {
        return R.layout.win_play_fun_title_module_layout
    }

    var mContext= WeakReference<Context>(context)

    override fun createNewHolder(): WinPlayFunTitleHolder {
       return WinPlayFunTitleHolder()
    }

    override fun bind(holder: WinPlayFunTitleHolder) {
        super.bind(holder)
        mContext.get()?.let {context ->
            holder.tvPlayFunMore.text=context.resources.getString(R.string.more)
        }
        // Attached whether or not the Context was still available, so the label stays clickable
        // even when its text could not be set.
        holder.tvPlayFunMore.setOnClickListener {
            EventBus.getDefault().post(WinPlayFunMoreClickMessage())
        }
    }

    /**
     * 中獎啦！發財 區 title layout
     */
    class WinPlayFunTitleHolder:EpoxyHolder() {

        /**
         * Assigned in bindView; the lazy label lookups read it on first access and cache the
         * result for this holder.
         */
        lateinit var itemView: View

        val tvWinPalyFun by lazy {
            itemView.findViewById<TextView>(R.id.tv_win_paly_fun)
        }

        val tvPlayFunMore by lazy {
            itemView.findViewById<TextView>(R.id.tv_play_fun_more)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }

}
