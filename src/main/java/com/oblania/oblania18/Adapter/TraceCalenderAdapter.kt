/*
 * Shows a horizontal strip of calendar days as a RecyclerView list and tracks which single day is
 * selected. Each row gets a day label from toddMM and a localized weekday name. Both selection
 * styling and the weekday lookup need a Context, held weakly from the last onCreateViewHolder
 * call. A tap stores the row's position as the selected index, restyles and rebinds every row,
 * then passes that day's Calendar to dayClickListener.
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

import com.oblania.oblania18.ExtensionFunction.toddMM
import com.oblania.oblania18.R

import java.lang.ref.WeakReference
import java.util.Calendar

import org.jetbrains.anko.textColor

class TraceCalenderAdapter : RecyclerView.Adapter<TraceCalenderAdapter.ViewHolder>() {

    /**
     * Assigning a new list rebinds every row, but selectedInex is kept, so index 0 or the old
     * position stays highlighted in the new list.
     */
    var dayList: List<Calendar>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var weakContext: WeakReference<Context>? = null
    /**
     * Defaults to 0, so the first day appears selected before any tap.
     */
    private var selectedInex: Int = 0
    var dayClickListener: ((Calendar) -> Unit)? = null

    /**
     * The private constructor forces creation through newInstance. Each view is looked up once, on
     * first access.
     */
    class ViewHolder private constructor(itemView : View) : RecyclerView.ViewHolder(itemView) {

        val tvDay: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_day) }
        val ivBackground: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_background) }
        val tvWeekDay: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_week_day) }
        val mainContainer : ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.cl_main_container) }

        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.track_calender_item_layout, parent,false)
                return ViewHolder(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Overwritten on every holder creation, so all rows share the context of the most recent
        // parent.
        weakContext = WeakReference(parent.context)
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        return dayList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dayList?.let {
            val calendar = it[position]
            val dayText = calendar.toddMM()
            // Falls back to an empty weekday label if the context has been collected.
            val weekDayText = weakContext?.get()?.let { ctxt ->
                val dow = calendar.get(Calendar.DAY_OF_WEEK)
                dow.toDayOfWeekString(ctxt)
            } ?: ""
            // The lambda captures the position from bind time, so it depends on
            // notifyDataSetChanged rebinding rows whenever positions shift.
            holder.mainContainer.setOnClickListener {
                weakContext?.get()?.let { context ->
                    selectedInex = position
                    // The comparison is always true right after the assignment, so the tapped row
                    // is highlighted at once. The following full rebind then clears the highlight
                    // on the previously selected row.
                    setTheViewForSelected(holder,position == selectedInex,context)

                    notifyDataSetChanged()

                    dayClickListener?.invoke(calendar)
                }
            }

            holder.tvDay.text = dayText
            holder.tvWeekDay.text = weekDayText

            weakContext?.get()?.let { ctxt ->
                setTheViewForSelected(holder,position == selectedInex,ctxt)
            }
        }
    }

    internal fun setTheViewForSelected(holder: ViewHolder, selected : Boolean , ctxt : Context){
        // INVISIBLE rather than GONE keeps the background's space, so rows don't change size when
        // selection moves.
        if (selected){
            holder.ivBackground.visibility = View.VISIBLE
            val color = ctxt.resources.getColor(R.color.whiteThree)
            holder.tvDay.textColor = color
            holder.tvWeekDay.textColor = color
        } else {
            holder.ivBackground.visibility = View.INVISIBLE
            val color = ctxt.resources.getColor(R.color.greyishBrown)
            holder.tvDay.textColor = color
            holder.tvWeekDay.textColor = color
        }
    }

    /**
     * Calendar numbers Sunday as 1, but the string resources start the week on Monday. For
     * example, DAY_OF_WEEK 2 (MONDAY) gives R.string.w1 and 1 (SUNDAY) gives R.string.w7. Any
     * other value gives "".
     */
    private fun Int.toDayOfWeekString(context: Context): String {
        return when (this) {
            Calendar.SUNDAY -> {
                context.resources.getString(R.string.w7)
            }
            Calendar.MONDAY -> {
                context.resources.getString(R.string.w1)
            }
            Calendar.TUESDAY -> {
                context.resources.getString(R.string.w2)
            }
            Calendar.WEDNESDAY -> {
                context.resources.getString(R.string.w3)
            }
            Calendar.THURSDAY -> {
                context.resources.getString(R.string.w4)
            }
            Calendar.FRIDAY -> {
                context.resources.getString(R.string.w5)
            }
            Calendar.SATURDAY -> {
                context.resources.getString(R.string.w6)
            }
            else -> ""
        }
    }
}
