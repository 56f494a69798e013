/*
 * A RecyclerView adapter that shows a list of past race results, one row per result, and turns
 * some cells into tap targets. Assigning `list` refreshes every row. `onBindViewHolder` fills each
 * row's text, using "---" when a number is null. Taps on the horse, trainer, jockey and distance
 * cells post events on the default EventBus. The context captured in `onCreateViewHolder` is used
 * during binding to add the distance suffix and to style the odds cell.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.DataClass.GsonObject.GetLatest10RaceResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.distanceClick
import com.oblania.oblania18.ExtensionFunction.formatToPW
import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/**
 * The constructor values are copied into mutable properties, so callers can change the codes
 * later. `course` stays private and is only passed into the distance event, with null sent as "".
 */
class TrackHouseAdapter(
    venueCode: String,
    trackCode: String,
    courseCode: String?,
    course: String?
) :
    RecyclerView.Adapter<TrackHouseAdapter.ViewHolder>() {

    /**
     * Refreshed from the parent each time a holder is created. If the context has been collected,
     * binding skips the distance text and the odds styling for that row.
     */
    private var weakContext: WeakReference<Context>? = null
    /**
     * Assigning a new value rebinds every visible row. Null shows zero rows.
     */
    var list: List<GetLatest10RaceResponse.Data.RaceHistory.RaceResult>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var venueCode: String = venueCode
    var trackCode: String = trackCode
    var courseCode: String? = courseCode
    private var course: String? = course

    /**
     * The constructor is private, so holders are only made through `newInstance`. Each view is
     * found on first access and then cached for the holder's lifetime.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        //期數
        val tvNo: TextView by lazy { itemView.findViewById(R.id.tv_no) }

        //馬名
        val tvName: TextView by lazy { itemView.findViewById(R.id.tv_name) }

        /**
         * Nothing in this adapter reads or sets this view.
         */
        val ivCircle: ImageView by lazy { itemView.findViewById(R.id.iv_circle) }

        //檔位
        val tvClothNumber: TextView by lazy { itemView.findViewById(R.id.tv_clothNumber) }

        //級別
        val tvLevel: TextView by lazy { itemView.findViewById(R.id.tv_level) }

        //騎師
        val tvJockey: TextView by lazy { itemView.findViewById(R.id.tv_jockey) }

        //時間
        val tvTime: TextView by lazy { itemView.findViewById(R.id.tv_time) }

        //途程
        val tvDistance: TextView by lazy { itemView.findViewById(R.id.tv_distance) }

        //練馬師
        val tvTrainer: TextView by lazy { itemView.findViewById(R.id.tv_trainer) }

        //賠率
        val tvRate: TextView by lazy { itemView.findViewById(R.id.tv_rate) }

        //場地
        val tvPlace: TextView by lazy { itemView.findViewById(R.id.tv_place) }

        //名次
        val tvPosition: TextView by lazy { itemView.findViewById(R.id.tv_position) }

        companion object {
            /**
             * Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
             */
            fun newInstance(parent: ViewGroup): ViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.track_hourse_result_item_layout, parent, false)
                return ViewHolder(view)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        weakContext = WeakReference(parent.context)
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        return if (list != null) {
            list!!.count()
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        list?.let {
            val data = list?.get(position)
            // Worked once and reused for both the cell text and the distance event. For example,
            // 1200 becomes "1200" followed by the R.string.m suffix, and null becomes "---".
            val distance = data?.distance?.toString() ?: "---"
            holder.tvNo.text = data?.raceNo?.toString() ?: "---"
            holder.tvClothNumber.text = data?.barrierNo?.toString() ?: "---"
            holder.tvName.text = data?.horseName.CheckNullEmptyTo___()
            holder.tvLevel.text = data?.classX.CheckNullEmptyTo___()
            holder.tvJockey.text = data?.jockeyName.CheckNullEmptyTo___()
            holder.tvTime.text = data?.runTime.CheckNullEmptyTo___()

            // If the context is gone, a recycled holder keeps the distance text and odds colours
            // from the row it showed before.
            weakContext?.get()?.let { context ->
                holder.tvDistance.text = "$distance${context.getString(R.string.m)}"
                StaticMethodObject.getInstance().setTheReateBackgroundAndtextColor(
                    context,
                    data?.oddsColor,
                    holder.tvRate
                )
            }

            holder.tvTrainer.text = data?.trainerName.CheckNullEmptyTo___()
            // When odds is null, the text is set to null and the cell shows nothing.
            holder.tvRate.text = data?.odds?.formatToPW()
            holder.tvPlace.text = data?.going.CheckNullEmptyTo___()
            holder.tvPosition.text = data?.position.CheckNullEmptyTo___()

            val brandNo = data?.horseBrandNo.CheckNullEmptyTo___()
            // Missing IDs fall back to "". So a trainer or jockey with a name but no ID still
            // posts a click event, carrying "".
            val trainerId = data?.hkjcTrainerId ?: ""
            val jockeyId = data?.hkjcJockeyId ?: ""

            //馬匹
            if (!data?.horseBrandNo.isNullOrEmpty()) {
                holder.tvName.setOnClickListener {
                    EventBus.getDefault().horseClick(brandNo)
                }
                holder.tvName.toEnableClickDisplay()
            } else {
                holder.tvName.setOnClickListener { }
                holder.tvName.toUnEnableClickDisplay()
            }

            //練馬師
            if (!data?.trainerName.isNullOrBlank()) {
                holder.tvTrainer.setOnClickListener {
                    EventBus.getDefault().traineClick(trainerId)
                }
                holder.tvTrainer.toEnableClickDisplay()
            } else {
                holder.tvTrainer.setOnClickListener(null)
                holder.tvTrainer.toUnEnableClickDisplay()
            }

            //騎師
            if (!data?.jockeyName.isNullOrBlank()) {
                holder.tvJockey.setOnClickListener {
                    EventBus.getDefault().jockeyClick(jockeyId)
                }
                holder.tvJockey.toEnableClickDisplay()
            } else {
                holder.tvJockey.setOnClickListener(null)
                holder.tvJockey.toUnEnableClickDisplay()
            }

            //途程
            if (venueCode.isEmpty() || trackCode.isEmpty()) {
                holder.tvDistance.setOnClickListener { }
                holder.tvDistance.toUnEnableClickDisplay()
            } else {
                holder.tvDistance.setOnClickListener {
                    EventBus.getDefault().distanceClick(
                        venueCode,
                        trackCode,
                        courseCode,
                        distance,
                        course ?: ""
                    )
                }
                holder.tvDistance.toEnableClickDisplay()
            }
        }
    }


}
