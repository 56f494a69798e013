/*
 * Shows race meeting dates as a row list, one row per RaceHistory entry, with day text and year
 * taken from meetingDate and exactly one row highlighted. Assigning raceHistoryList redraws every
 * row. A tap records that row's position as selected, passes its entry to meetIngClickListener and
 * redraws, so the highlight moves to the tapped row. The context captured in onCreateViewHolder is
 * held weakly and is needed both for highlight colours and for taps to register.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.GetLatest10RaceResponse.Data.RaceHistory
import com.oblania.oblania18.ExtensionFunction.yyyyMMddtoCalcender
import com.oblania.oblania18.ExtensionFunction.yyyyMMddtoddMM
import com.oblania.oblania18.R

import java.lang.ref.WeakReference
import java.util.Calendar

class MeetingAdapter :
    RecyclerView.Adapter<MeetingAdapter.ViewHolder>() {
    /**
     * Replaced with the parent's context on each onCreateViewHolder and held weakly so the adapter
     * does not keep the context alive. While it is cleared, taps are ignored and highlight styling
     * is skipped.
     */
    private var weakContext: WeakReference<Context?>? = null
    /**
     * Starts at 0, so the first row is highlighted until another is tapped. It is not reset when a
     * new list is assigned.
     */
    private var selectedInex: Int = 0
    var raceHistoryList: List<RaceHistory?>? = null
        set(value) {
            field = value
            // Full refresh, since no difference between old and new lists is computed.
            notifyDataSetChanged()
        }
    var meetIngClickListener: ((RaceHistory) -> Unit)? = null

    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivBackground: ImageView by lazy {
            itemView.findViewById(R.id.iv_background)
        }
        val tvDay: TextView by lazy {
            itemView.findViewById(R.id.tv_day)
        }
        val tvYear: TextView by lazy {
            itemView.findViewById(R.id.tv_year)
        }
        val clMainContainer: ConstraintLayout by lazy {
            itemView.findViewById(R.id.cl_main_container)
        }
        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.meeting_item_layout, parent, false)
                return ViewHolder(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        weakContext = WeakReference(parent.context)
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        return raceHistoryList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = raceHistoryList ?: return
        val data = list[position]
        // The lambda captures the bound position. Tapping the row at position 3 sets selectedInex
        // to 3 and then redraws all rows, so the previously highlighted row is restyled as
        // unselected.
        holder.clMainContainer.setOnClickListener {
            if(weakContext?.get() == null) return@setOnClickListener
            selectedInex = position
            // A null entry still moves the highlight but does not reach the listener.
            data?.let { meetIngClickListener?.invoke(it) }
            notifyDataSetChanged()
        }
        // A null entry or missing date ends binding here, after the click listener is set, leaving
        // the row's text and colours untouched.
        val dateStr = data?.meetingDate ?: return
        val dateVal = dateStr.yyyyMMddtoddMM()
        val calender = dateStr.yyyyMMddtoCalcender()
        // Null when the date cannot be turned into a Calendar, which leaves tvYear with null text.
        val year = calender?.get(Calendar.YEAR)
        holder.tvDay.text = dateVal
        holder.tvYear.text = year?.toString()
        weakContext?.get()?.let {
            val isSelectedBoolean = position == selectedInex
            setTheViewForSelected(holder, isSelectedBoolean, it)
        }
    }

    /**
     * Selected rows show the background image with whiteThree text. Other rows hide it with
     * INVISIBLE, which keeps its layout space, and use greyishBrown text.
     */
    private fun setTheViewForSelected(holder: ViewHolder, isSelectedBoolean: Boolean, context: Context) {
        if(isSelectedBoolean) {
            holder.ivBackground.visibility = View.VISIBLE
            val color = context.resources.getColor(R.color.whiteThree)
            holder.tvDay.setTextColor(color)
            holder.tvYear.setTextColor(color)
        } else {
            holder.ivBackground.visibility = View.INVISIBLE
            val color = context.resources.getColor(R.color.greyishBrown)
            holder.tvDay.setTextColor(color)
            holder.tvYear.setTextColor(color)
        }
    }

}
