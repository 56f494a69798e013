/*
 * Shows bookmarked horses as RecyclerView rows. Assigning bookMarkHorseList redraws the whole
 * list. onBindViewHolder fills each ViewHolder with the horse's name and, when the race info is
 * complete, its race number, date and time. A tap on a row's top area passes the horse brand
 * number to horseClick. A tap on the time area passes the race info to horseDateClick.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.GetBookmarkedHorseListResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.yyyyMMddtoddMMYYYY
import com.oblania.oblania18.R

import java.lang.ref.WeakReference

class BookMarkHorseAdapter(context: Context) :
    RecyclerView.Adapter<BookMarkHorseAdapter.ViewHolder>() {

    /**
     * Held weakly so the adapter does not keep the context alive; rows are left unbound once it
     * has been released.
     */
    private val context: WeakReference<Context> = WeakReference(context)
    var bookMarkHorseList: List<GetBookmarkedHorseListResponse.Data.BookmarkedHorse>? = null
        set(value) {
            field = value
            // Every assignment, even of the same list, rebinds all rows.
            notifyDataSetChanged()
        }
    /**
     * Both callbacks are optional and their return values are ignored; if one is null, a tap does
     * nothing.
     */
    var horseClick: ((String) -> Any)? = null
    var horseDateClick: ((GetBookmarkedHorseListResponse.Data.BookmarkedHorse.RaceInfo) -> Any)? = null


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BookMarkHorseAdapter.ViewHolder {
        return ViewHolder.newInstance(parent)
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = bookMarkHorseList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        this.context.get() ?: return
        val horse = bookMarkHorseList?.get(position) ?: return
        val raceInfo = horse.raceInfo
        // The time area appears only when all five race fields are present, so a missing raceNo
        // alone hides it.
        val isRaceTimeShow = !raceInfo?.meetingDate.isNullOrEmpty() && raceInfo?.meetingNo != null
                && !raceInfo?.raceAt.isNullOrEmpty() && raceInfo?.raceNo != null
                && !raceInfo?.seasonCode.isNullOrEmpty()

        holder.apply {
            tvName.text = CheckNullEmptyTo___(horse.horseName)
            rlTimeContainer.visibility = if (isRaceTimeShow) View.VISIBLE else View.GONE
            if (isRaceTimeShow) {
                tvNumber.text = raceInfo?.raceNo?.toString()
                tvDate.text = CheckNullEmptyTo___(raceInfo?.meetingDate?.yyyyMMddtoddMMYYYY())
                tvTime.text = CheckNullEmptyTo___(raceInfo?.raceAt)
                raceInfo?.let { info -> rlTimeContainer.setOnClickListener { horseDateClick?.invoke(info) } }
            }
            // Cleared first because holders are recycled, so a horse without a brand number does
            // not inherit the previous row's click.
            llTopContainer.setOnClickListener(null)
            horse.horseBrandNo?.let { horseBrandNo -> llTopContainer.setOnClickListener { horseClick?.invoke(horseBrandNo) } }
        }
    }

    /**
     * The constructor is private, so holders come only from newInstance, which inflates the row
     * layout without attaching it.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun newInstance(parent: ViewGroup) =
                ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.book_mark_horse_item_layout, parent, false)
                )
        }

        /**
         * Each view is looked up once per holder, on first access.
         */
        val rlTimeContainer by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_time_container) }
        val clNumberContainer by lazy { itemView.findViewById<ConstraintLayout>(R.id.cl_number_container) }
        val tvNumber by lazy { itemView.findViewById<TextView>(R.id.tv_number) }
        val llDateContainer by lazy { itemView.findViewById<LinearLayout>(R.id.ll_date_container) }
        val llTopContainer by lazy { itemView.findViewById<LinearLayout>(R.id.ll_top_container) }
        val tvDate by lazy { itemView.findViewById<TextView>(R.id.tv_date) }
        val tvTime by lazy { itemView.findViewById<TextView>(R.id.tv_time) }
        val tvName by lazy { itemView.findViewById<TextView>(R.id.tv_name) }
        val ivArrow by lazy { itemView.findViewById<ImageView>(R.id.iv_arrow) }
    }

}
