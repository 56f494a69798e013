/*
 * Shows one RecyclerView row per jockey in list, with the name, winCount, p2Count, p3Count and
 * totalCount. Assigning list redraws every row. onCreateViewHolder chooses one of two row layouts
 * based on withArrow. onBindViewHolder fills the row and, when the jockey has an hkjcJockeyId,
 * makes a tap on the row container pass that id to jockeyClick on the default EventBus.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.GetJockeyListResponse
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.R

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

/**
 * withArrow is fixed for the adapter's lifetime. It picks the layout for every holder, and only
 * when it is false does binding switch the name column between its clickable and non-clickable
 * display.
 */
class JockeyListAdapter(
    private val withArrow: Boolean
) : RecyclerView.Adapter<JockeyListAdapter.ViewHolder>() {

    private var weakContext: WeakReference<Context>? = null

    /**
     * Any assignment, including null, calls notifyDataSetChanged, so all rows rebind with no
     * per-item diffing. A null list gives zero rows.
     */
    var list: List<GetJockeyListResponse.Data.Jockey>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The private constructor means holders are only built through newInstance, which chooses the
     * layout.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up with findViewById on first access and then cached by lazy for
         * this holder's lifetime, so a recycled holder does not search its views again.
         */
        val tvColumn1: TextView by lazy { itemView.findViewById(R.id.tv_column_1) }
        val tvColumn2: TextView by lazy { itemView.findViewById(R.id.tv_column_2) }
        val tvColumn3: TextView by lazy { itemView.findViewById(R.id.tv_column_3) }
        val tvColumn4: TextView by lazy { itemView.findViewById(R.id.tv_column_4) }
        val tvColumn5: TextView by lazy { itemView.findViewById(R.id.tv_column_5) }

        val ivArrow: TextView by lazy { itemView.findViewById(R.id.iv_arrow) }
        val llContainer: LinearLayout by lazy { itemView.findViewById(R.id.ll_container) }

        companion object {
            /**
             * Both layouts back the same holder class, so each must contain the ids the bound
             * fields read. Passing false for attachToRoot leaves adding the view to RecyclerView.
             */
            fun newInstance(parent: ViewGroup, withArrow: Boolean): ViewHolder {
                if (withArrow) {
                    val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.jockey_item_layout, parent, false)
                    return ViewHolder(v)
                } else {
                    val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.jockey_item_no_arraow_layout, parent, false)
                    return ViewHolder(v)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        weakContext = WeakReference(parent.context)
        return ViewHolder.newInstance(parent, withArrow)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        list?.let {
            // position indexes list directly and stays in range because getItemCount reports this
            // same list's size.
            val item = it[position]
            holder.tvColumn1.text = item.jockeyName ?: ""
            holder.tvColumn2.text = item.winCount.toString()
            holder.tvColumn3.text = item.p2Count.toString()
            holder.tvColumn4.text = item.p3Count.toString()
            holder.tvColumn5.text = item.totalCount.toString()

            // A null id is turned into an empty string, so null and "" both take the branch with
            // no action.
            val hkjcJockeyId = item.hkjcJockeyId ?: ""
            if (hkjcJockeyId.isNotEmpty()) {
                holder.llContainer.setOnClickListener {
                    EventBus.getDefault().jockeyClick(hkjcJockeyId)
                }
                if(!withArrow) holder.tvColumn1.toEnableClickDisplay()
            } else {
                // Holders are reused across rows, so the listener is replaced here even though it
                // does nothing. Otherwise a recycled row would still fire the previous jockey's
                // id.
                holder.llContainer.setOnClickListener { }
                if(!withArrow) holder.tvColumn1.toUnEnableClickDisplay()
            }
        }
    }
}
