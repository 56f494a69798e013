/*
 * Shows a jockey's latest races as a RecyclerView list, where each row is a race header plus a
 * nested list of runner rows that are inflated by hand. onBindViewHolder fills the header,
 * rebuilds the runner rows and wires taps on the horse name, the trainer or jockey name, the
 * distance, the track name and the whole row. Each tap posts to the default EventBus through the
 * imported extension functions. Setting the race list redraws every row.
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

import com.oblania.oblania18.DataClass.GsonObject.JockeyLatestRaceResponse
import com.oblania.oblania18.ExtensionFunction.distanceClick
import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.startHorseListLive
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.trackClick
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor

class JockeyDetailHorseAdapter(context:Context): RecyclerView.Adapter<JockeyDetailHorseAdapter.ViewHolder>() {

    /**
     * Assigning a new list, or null, refreshes the whole adapter; a null list gives zero items
     * through getItemCount.
     */
    var jockeyDetailHorseObjectLis:List<JockeyLatestRaceResponse.Data.Race>? = null
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    /**
     * Held weakly so the adapter does not keep the context alive; once it is cleared, the header
     * block in onBindViewHolder is skipped and recycled views keep their earlier header text.
     */
    private val weakContext: WeakReference<Context> = WeakReference(context)
    /**
     * Also held weakly; when get() returns null, no runner row is inflated or filled.
     */
    private val layoutInflater = WeakReference(LayoutInflater.from(context))


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder.newInstance(parent)

    override fun getItemCount(): Int = jockeyDetailHorseObjectLis?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Relies on getItemCount returning zero while the list is null, so binding only runs with
        // a list set.
        val race = jockeyDetailHorseObjectLis!![position]
        val courseCode = race.courseCode
        val course = (race.course ?: "")
        val venueCode = race.venueCode ?: ""
        val trackCode = race.trackCode ?: ""
        val distance = race.distance?.toString() ?: ""
        val seasonCode = race.seasonCode
        val meetingNo = race.meetingNo?.toString() ?: ""
        val raceNo = race.raceNo?.toString() ?: ""

        holder.llHorseListContainer.run {
            // Holders are recycled, so runner rows from the race bound earlier must be cleared
            // before the new race's runners are added.
            this.removeAllViews()
            // Null entries in the runner list are skipped, so they produce no row.
            race.runnerList?.filterNotNull()?.forEach {
                // Inflated with this container for layout params but not attached, then added
                // explicitly on the next line.
                val rowView = layoutInflater.get()?.inflate(R.layout.horse_record_item_layout, this, false)
                this.addView(rowView)
                if (rowView != null) {
                    (rowView.findViewById<View>(R.id.tv_horse_name) as TextView).run tv_horse_name@ {
                        (rowView.findViewById<View>(R.id.tv_horse_number) as TextView).run tv_horse_number@{
                            (rowView.findViewById<View>(R.id.tv_trainer_name) as TextView).run textTrainerName@{
                                this@tv_horse_name.text = it.horseName ?: ""
                                // Trainer name wins, then jockey name, then empty; e.g. trainer
                                // null and jockey "A" gives "(A)", while both null gives "" with
                                // no parentheses.
                                var textTrainerName = it.trainerName?: (it.jockeyName?: "")
                                if (textTrainerName.isNotEmpty()) {
                                    textTrainerName = "(${textTrainerName})"
                                }
                                this.text = textTrainerName
                                this@tv_horse_number.text = it.runnerNo?.toString() ?: ""

                                val horseBrandNo = it.horseBrandNo ?: ""
                                val hkjcTrainerId = it.hkjcTrainerId
                                val hkjcJockeyId = it.hkjcJockeyId
                                // Without a brand number the horse name is shown as not clickable
                                // and gets a listener that does nothing.
                                if (horseBrandNo.isEmpty()) {
                                    this@tv_horse_name.setOnClickListener {  }
                                    this@tv_horse_name.toUnEnableClickDisplay()
                                } else {
                                    this@tv_horse_name.setOnClickListener { horseClick(EventBus.getDefault(), horseBrandNo) }
                                    this@tv_horse_name.toEnableClickDisplay()
                                }

                                //調教師
                                if (it.trainerName != null && hkjcTrainerId != null) {
                                    this.toEnableClickDisplay()
                                    this.setOnClickListener {
                                        traineClick(EventBus.getDefault(), hkjcTrainerId)
                                    }
                                } else if (it.trainerName == null && hkjcJockeyId != null) {
                                    //騎師
                                    this.toEnableClickDisplay()
                                    this.setOnClickListener {
                                        jockeyClick(EventBus.getDefault(), hkjcJockeyId)
                                    }
                                }

                            }
                        }

                    }
                }

            }
        }

        // Header texts are set only while the context is still alive, since the track colour and
        // the unit string need it.
        weakContext.get()?.let { context ->
            holder.tvNumber.text = race.raceNo?.toString() ?: ""
            holder.tvPlace.text = race.venue ?: ""
            holder.tvRoadName.text = "${race.track?: ""}${race.course?: ""}"
            // The text colour is looked up from the race's track code.
            holder.tvRoadName.textColor = StaticMethodObject.instance.getTrackDarkerColor(context, race.trackCode)
            holder.tvLevel.text = race.classX ?: ""
            // A missing distance leaves only the unit string.
            holder.tvDistance.text = "${distance}${context.getString(R.string.m)}"
        }

        // The distance link needs both venue and track codes; otherwise a no-op listener replaces
        // any listener left from the race this recycled holder showed before.
        if (venueCode.isNotEmpty() && trackCode.isNotEmpty()) {
            holder.tvDistance.toEnableClickDisplay()
            holder.tvDistance.setOnClickListener {
                distanceClick(EventBus.getDefault(), venueCode, trackCode, courseCode,
                    distance, course)
            }
        } else {
            holder.tvDistance.toUnEnableClickDisplay()
            holder.tvDistance.setOnClickListener {  }
        }



        // meetingNo and raceNo are passed as strings, empty when missing, together with seasonCode
        // as it stands.
        holder.clContainer.setOnClickListener {
            // 直接點擊這個區域需要打開出賽資訊
            startHorseListLive(EventBus.getDefault(), seasonCode, meetingNo, raceNo)
        }

        // Same rule as the distance link: without both codes the track name is disabled and its
        // old listener is replaced.
        if (venueCode.isNotEmpty() && trackCode.isNotEmpty()) {
            holder.tvRoadName.toEnableClickDisplay()
            holder.tvRoadName.setOnClickListener {
                trackClick(EventBus.getDefault(), venueCode, trackCode, courseCode, course)
            }
        } else {
            holder.tvRoadName.toUnEnableClickDisplay()
            holder.tvRoadName.setOnClickListener {  }
        }

    }

    /**
     * The constructor is private, so holders are made only through newInstance.
     */
    class ViewHolder private constructor(itemView: View): RecyclerView.ViewHolder(itemView) {

        /**
         * Each view is looked up on first access and then cached for the life of the holder.
         */
        val tvNumber: TextView by lazy { itemView.findViewById(R.id.tv_number) }
        val ivArrow: ImageView by lazy { itemView.findViewById(R.id.iv_arrow) }
        val tvPlace: TextView by lazy { itemView.findViewById(R.id.tv_place) }
        val tvRoadName: TextView by lazy { itemView.findViewById(R.id.tv_road_name) }
        val tvLevel: TextView by lazy { itemView.findViewById(R.id.tv_level) }
        val tvDistance: TextView by lazy { itemView.findViewById(R.id.tv_distance) }
        val llRaceInfContainer: LinearLayout by lazy { itemView.findViewById(R.id.ll_race_inf_container) }
        val rlRaceInf: RelativeLayout by lazy { itemView.findViewById(R.id.rl_race_inf) }
        val llHorseListContainer: LinearLayout by lazy { itemView.findViewById(R.id.ll_horse_list_container) }
        val container: LinearLayout by lazy { itemView.findViewById(R.id.container) }
        val clContainer: ConstraintLayout by lazy { itemView.findViewById(R.id.cl_container) }

        companion object {


            fun newInstance(parent: ViewGroup): ViewHolder {
                // Inflated against the parent for layout params but not attached, because
                // RecyclerView attaches item views itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.jockey_detail_horse_item_layout, parent, false)
                return ViewHolder(view)
            }
        }
    }
}
