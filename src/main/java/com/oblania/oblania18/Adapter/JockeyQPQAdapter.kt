/*
 * Lists jockeys from jockeyList, each row showing a name, a P count and a Q count. Assigning
 * jockeyList rebinds everything. onBindViewHolder fills the three text views and, when
 * hkjcJockeyId is non-null, makes only the name tappable, passing the id to jockeyClick on the
 * default EventBus.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.JockeyQPQResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.R

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

class JockeyQPQAdapter : RecyclerView.Adapter<JockeyQPQAdapter.ViewHolder>() {

    private var weakContext: WeakReference<Context>? = null

    /**
     * Every assignment, null included, triggers a full notifyDataSetChanged. A null list shows no
     * rows.
     */
    var jockeyList: List<JockeyQPQResponse.Data.Jockey>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are found once per holder on first access and cached by lazy.
         */
        val tvName: TextView by lazy { itemView.findViewById(R.id.tv_name) }
        val tvP: TextView by lazy { itemView.findViewById(R.id.tv_p) }
        val tvQ: TextView by lazy { itemView.findViewById(R.id.tv_q) }

        companion object {
            /**
             * Every row uses qpq_item_layout, and the view is left unattached so RecyclerView can
             * add it.
             */
            fun newInstance(parent: ViewGroup): ViewHolder {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.qpq_item_layout, parent, false)
                return ViewHolder(v)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        weakContext = WeakReference(parent.context)
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        return jockeyList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        jockeyList?.let {
            // position stays in range because getItemCount reads the size of this same list.
            val item = it[position]
            // The name is shown as returned by CheckNullEmptyTo___ rather than raw.
            val jockeyName = CheckNullEmptyTo___(item.jockeyName)
            val qCount = item.qCount.toString()
            // tvP displays pqCount, and tvQ displays qCount.
            val pCount = item.pqCount.toString()
            val hkjcJockeyId = item.hkjcJockeyId

            holder.tvName.text = jockeyName
            holder.tvP.text = pCount
            holder.tvQ.text = qCount

            // Only null is checked here, so an empty-string id still gets the clickable display
            // and an active listener.
            if (hkjcJockeyId != null) {
                holder.tvName.toEnableClickDisplay()
                holder.tvName.setOnClickListener {
                    EventBus.getDefault().jockeyClick(hkjcJockeyId)
                }
            } else {
                holder.tvName.toUnEnableClickDisplay()
                // The listener is replaced with a no-op so a recycled holder does not keep the
                // previous row's click target.
                holder.tvName.setOnClickListener {  }
            }
        }
    }
}
