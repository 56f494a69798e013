/*
 * Shows a horse's barrier trial rows in a RecyclerView, one row per entry in barrierTrialList.
 * onCreateViewHolder stores the parent context in mContext, and onBindViewHolder relies on it for
 * the colour, string and distance lookups, so each row is bound only after a holder has been
 * created. Taps on a row go to itemCLickListener. Taps on the jockey name, trainer name and replay
 * icon are posted through EventBus extension calls. ViewHolder looks up its child views lazily,
 * once per holder.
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
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.DataClass.GsonObject.HorseBarrierTrialResponse
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.playVideo
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticIntAndString.DISABLE_IMAGE_ALPHA
import com.oblania.oblania18.Util.StaticIntAndString.ENABLE_IMAGE_ALPHA
import com.oblania.oblania18.Util.StaticMethodObject
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor

class HorseDetailTrailsAdapter : RecyclerView.Adapter<HorseDetailTrailsAdapter.ViewHolder>() {

    var barrierTrialList: List<HorseBarrierTrialResponse.Data.BarrierTrial>? = null
        set(value) {
            // Every assignment rebinds all rows, because notifyDataSetChanged is called and there
            // is no diffing; assigning null empties the list.
            field = value
            notifyDataSetChanged()
        }

    /**
     * This is overwritten with the same parent's context each time a holder is created, and it
     * stays null until the first one is.
     */
    private var mContext: Context? = null

    /**
     * This receives the bound trial when its row container is tapped; while it is null, row taps
     * do nothing.
     */
    var itemCLickListener: ((HorseBarrierTrialResponse.Data.BarrierTrial) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so the get in onBindViewHolder is never reached without
        // data.
        return barrierTrialList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val trial = barrierTrialList?.get(position)
        val context = mContext

        // If either value is null, nothing is reset, so a recycled holder keeps the previous row's
        // text and listeners.
        if (context != null && trial != null) {

            holder.tvDate.text = trial.trialDate ?: ""
            holder.tvPlace.text = trial.venue ?: ""
            holder.tvRoadName.text = trial.track ?: ""
            holder.tvRoadName.textColor =
                StaticMethodObject.instance.getTrackDarkerColor(context, trial.trackCode)
            holder.tvLevel.text = trial.groupCode ?: ""
            holder.tvDistance.text =
                if (trial.distance != null) trial.distance.toString() + context.getString(R.string.m) else ""

            holder.tvJockeyName.text = trial.jockeyName ?: ""
            holder.tvRank.text = trial.position ?: ""
            holder.tvTrainerName.text = trial.trainerName ?: ""
            holder.tvTime.text = trial.runTime ?: ""

            val weight = trial.distance?.toString()


            holder.rlMainContainer.setOnClickListener {
                itemCLickListener?.invoke(trial)
            }


            // Both branches set a listener because holders are recycled: the empty listener in the
            // else branch replaces a jockey click left over from an earlier row that had an id.
            if (!trial.hkjcJockeyId.isNullOrEmpty()) {
                holder.tvJockeyName.setOnClickListener {


                    // The id is read again at tap time, so the let guards against it being null
                    // then.
                    trial.hkjcJockeyId?.let {
                        EventBus.getDefault().jockeyClick(it)
                    }

                }
                holder.tvJockeyName.toEnableClickDisplay()
            } else {
                holder.tvJockeyName.setOnClickListener {


                }
                holder.tvJockeyName.toUnEnableClickDisplay()
            }

            // This follows the same pattern as the jockey name, using hkjcTrainerId and
            // traineClick.
            if (!trial.hkjcTrainerId.isNullOrEmpty()) {
                holder.tvTrainerName.setOnClickListener {


                    trial.hkjcTrainerId?.let {
                        EventBus.getDefault().traineClick(it)
                    }

                }
                holder.tvTrainerName.toEnableClickDisplay()
            } else {
                holder.tvTrainerName.setOnClickListener {


                }
                holder.tvTrainerName.toUnEnableClickDisplay()
            }

            // an empty video list throws here and falls back to no link
            val videoLink = try {
                trial?.videoList?.get(0)?.videoUrl ?: ""
            } catch (e: Exception) {
                ""
            }

            // The empty listener replaces any replay click a recycled holder still carries, and
            // the alpha constants mark the icon as inactive or active.
            if (videoLink.isEmpty()) {
                holder.ivReplay.imageAlpha=DISABLE_IMAGE_ALPHA
                holder.ivReplay.setOnClickListener {

                }
            } else {
                holder.ivReplay.imageAlpha=ENABLE_IMAGE_ALPHA
                holder.ivReplay.setOnClickListener {

                    // The link captured at bind time is passed together with the trial's
                    // profileImgUrl.
                    EventBus.getDefault().playVideo(videoLink, false,trial.profileImgUrl)

                }
            }

        }
    }

    /**
     * The private constructor means holders can only be built through newInstance, which inflates
     * the row layout.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {

            fun newInstance(parent: ViewGroup): ViewHolder {
                val inflater =
                    LayoutInflater.from(parent.context).inflate(R.layout.horse_detail_trails_item_layout, parent, false)
                return ViewHolder(inflater)
            }
        }

        /**
         * Each lazy property runs findViewById once, on first access, and reuses the result for
         * every later bind of this holder.
         */
        val ivReplay: ImageView by lazy { itemView.findViewById(R.id.iv_replay) }

        val tvDate: TextView by lazy { itemView.findViewById(R.id.tv_date) }
        val tvPlace: TextView by lazy { itemView.findViewById(R.id.tv_place) }
        val tvRoadName: TextView by lazy { itemView.findViewById(R.id.tv_road_name) }
        val tvLevel: TextView by lazy { itemView.findViewById(R.id.tv_level) }
        val tvDistance: TextView by lazy { itemView.findViewById(R.id.tv_distance) }
        val tvJockeyNameTitle: TextView by lazy { itemView.findViewById(R.id.tv_jockey_name_title) }
        val tvJockeyName: TextView by lazy { itemView.findViewById(R.id.tv_jockey_name) }
        val tvRankTitle: TextView by lazy { itemView.findViewById(R.id.tv_rank_title) }
        val tvRank: TextView by lazy { itemView.findViewById(R.id.tv_rank) }
        val tvTrainerNameTitle: TextView by lazy { itemView.findViewById(R.id.tv_trainer_name_title) }
        val tvTrainerName: TextView by lazy { itemView.findViewById(R.id.tv_trainer_name) }
        val tvTimeTitle: TextView by lazy { itemView.findViewById(R.id.tv_time_title) }
        val tvTime: TextView by lazy { itemView.findViewById(R.id.tv_time) }
        val llRaceInfContainer: LinearLayout by lazy { itemView.findViewById(R.id.ll_race_inf_container) }
        val llInfContainer: LinearLayout by lazy { itemView.findViewById(R.id.ll_inf_container) }
        val ivArrow: ImageView by lazy { itemView.findViewById(R.id.iv_arrow) }
        val rlMainContainer: RelativeLayout by lazy { itemView.findViewById(R.id.rl_main_container) }

    }

}
