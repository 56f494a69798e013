/*
 * Renders one month of a calendar grid from a list of CalcenderDay items supplied through
 * setDayList. Each bound cell shows its day number in the holiday colour on Sundays or the normal
 * colour otherwise. Cells are hidden when their date falls outside the adapter's month, a today
 * marker is shown when flagged, and a coloured dot is drawn for the day's meeting type. Tapping a
 * day that has both a season code and a meeting number posts DayClick on the default EventBus. The
 * context used for image loading is captured weakly in onCreateViewHolder, so dots are only drawn
 * after a holder has been created.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.Calcender.CalcenderDay
import com.oblania.oblania18.Calcender.CalenderResourceHolder
import com.oblania.oblania18.DataClass.MEETING_TYPE
import com.oblania.oblania18.ExtensionFunction.DayClick
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar

import org.greenrobot.eventbus.EventBus

/**
 * month is compared against Calendar.MONTH, which counts from zero, so 2 selects March dates.
 */
class CalcendeRecyclerrAdapter(private val calenderResourceHolder: CalenderResourceHolder, val month: Int): RecyclerView.Adapter<CalcendeRecyclerrAdapter.ViewHolder>() {
    private var dayList : ArrayList<CalcenderDay>? = null
    /**
     * Set on every onCreateViewHolder call. It is read in onBindViewHolder only to pass a context
     * to GlideApp.
     */
    private var weakContext: WeakReference<Context>? = null

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        internal lateinit var tvDay : TextView
        internal lateinit var rlDayContainer : RelativeLayout
        internal lateinit var ivPoint: ImageView
        internal lateinit var ivToday: ImageView

        init {
            tvDay = itemView.findViewById(R.id.tv_day)
            rlDayContainer = itemView.findViewById(R.id.rl_day_container)
            ivPoint = itemView.findViewById(R.id.iv_point)
            ivToday = itemView.findViewById(R.id.iv_today)
        }
    }
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.calcender_cell_layout, viewGroup, false)).apply {
            weakContext = WeakReference(viewGroup.context)
        }
    }

    override fun getItemCount(): Int = dayList?.size ?: 0

    /**
     * Every visual property is set in both directions (visible and invisible, bold and normal,
     * real and empty listener) because recycled holders keep whatever the previous day left on
     * them.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val calcenderDay = dayList?.get(position)

        calcenderDay?.calcender?.let {
            viewHolder.tvDay.text = it.get(Calendar.DAY_OF_MONTH).toString()
            // Only Sunday gets the holiday colour. If a colour in the resource holder is null, the
            // text keeps its previous colour.
            if(calcenderDay.calcender.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                calenderResourceHolder.holidayColor?.let{
                    viewHolder.tvDay.setTextColor(it)
                }
            }else {
                calenderResourceHolder.normalDayColor?.let {
                    viewHolder.tvDay.setTextColor(it)
                }
            }

            // Days outside the displayed month are hidden
            if(this.month != calcenderDay.calcender.get(Calendar.MONTH)) {
                viewHolder.rlDayContainer.visibility = View.INVISIBLE
            }else {
                viewHolder.rlDayContainer.visibility = View.VISIBLE
            }
        }

        calcenderDay?.let {
            if(it.isBold)
                viewHolder.tvDay.setTypeface(null, Typeface.BOLD);
            else
                viewHolder.tvDay.setTypeface(null, Typeface.NORMAL)

            if(it.isTODAY)
                viewHolder.ivToday.visibility = View.VISIBLE
            else
                viewHolder.ivToday.visibility = View.INVISIBLE

            val meetingNo = it.meetingNo
            val seasonCode = it.seasonCode

            // Both values must be present, or the click does nothing.
            if(meetingNo != null
                && seasonCode != null) {
                viewHolder.rlDayContainer.setOnClickListener {
                    EventBus.getDefault().DayClick(seasonCode.toString(), meetingNo.toString())
                }
            }else {
                // An empty listener replaces one left from a recycled day with a meeting, so
                // tapping this cell posts nothing.
                viewHolder.rlDayContainer.setOnClickListener { }
            }
        }

        // If the context reference is gone or was never set, ivPoint keeps its earlier visibility
        // and image.
        weakContext?.get()?.let {
            viewHolder.ivPoint.visibility = View.VISIBLE
            // Any meeting type forces bold, overriding a false isBold set above. A null day or an
            // unlisted type hides the dot.
            when(calcenderDay?.meetingType) {
                MEETING_TYPE.ST_DAY -> {
                    GlideApp.with(it).load(R.drawable.calendar_light_green).centerCrop().into(viewHolder.ivPoint)
                    viewHolder.tvDay.setTypeface(null, Typeface.BOLD);
                }
                MEETING_TYPE.ST_NIGHT -> {
                    GlideApp.with(it).load(R.drawable.calendar_blue).centerCrop().into(viewHolder.ivPoint)
                    viewHolder.tvDay.setTypeface(null, Typeface.BOLD);

                }
                MEETING_TYPE.HV_DAY -> {
                    GlideApp.with(it).load(R.drawable.calendar_green).centerCrop().into(viewHolder.ivPoint)
                    viewHolder.tvDay.setTypeface(null, Typeface.BOLD);

                }
                MEETING_TYPE.HV_NIGHT -> {
                    GlideApp.with(it).load(R.drawable.calendar_brown).centerCrop().into(viewHolder.ivPoint)
                    viewHolder.tvDay.setTypeface(null, Typeface.BOLD);

                }
                else -> {
                    viewHolder.ivPoint.visibility = View.INVISIBLE
                }
            }


        }
    }

    /**
     * The list is stored by reference rather than copied, and the whole grid is redrawn.
     */
    fun setDayList(dayList: ArrayList<CalcenderDay>) {
        this.dayList = dayList
        notifyDataSetChanged()
    }

    fun clearList() {
        // This empties the same list object that was passed to setDayList, so the caller's list
        // becomes empty too. getItemCount then returns 0.
        dayList?.clear()
        dayList = null
    }
}
