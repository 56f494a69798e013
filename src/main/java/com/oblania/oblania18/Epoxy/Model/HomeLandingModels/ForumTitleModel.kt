/*
 * Epoxy model for the forum section header: Epoxy gets a ForumTitleHolder from createNewHolder,
 * gives it the inflated forum_title_module_layout through bindView, then calls bind. bind sets
 * both labels from string resources and makes only the more label post a ForumMoreClickMessage on
 * the default EventBus.
 */
package com.oblania.oblania18.Epoxy.Model.HomeLandingModels

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.EventBusMessage.ForumMoreClickMessage
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * 論壇區塊標題 Model
 */
class ForumTitleModel(context:Context):EpoxyModelWithHolder<ForumTitleModel.ForumTitleHolder>() {

    override fun getDefaultLayout(): Int {
        return R.layout.forum_title_module_layout
    }

    /**
     * Held weakly, so if the Context has been collected bind leaves both labels as they were,
     * while still attaching the click listener.
     */
    var mContext= WeakReference<Context>(context)

    override fun createNewHolder(): ForumTitleHolder {
       return ForumTitleHolder()
    }

    override fun bind(holder: ForumTitleHolder) {
        super.bind(holder)
        mContext.get()?.let {context->
            holder.tvMore.text=context.resources.getString(R.string.more)
            holder.tvForm.text=context.resources.getString(R.string.forum)
        }
        holder.tvMore.setOnClickListener {
            EventBus.getDefault().post(ForumMoreClickMessage())
        }
    }

    class ForumTitleHolder:EpoxyHolder() {

        /**
         * Set by bindView; both lazy views read it on first access, so touching them before
         * bindView throws for the uninitialized lateinit.
         */
        lateinit var itemView: View

        val tvForm by lazy {
            itemView.findViewById<TextView>(com.oblania.oblania18.R.id.tv_form)
        }

        val tvMore by lazy {
            itemView.findViewById<TextView>(R.id.tv_more)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }

}
