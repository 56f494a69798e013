/*
 * Shows a horse's past races as RecyclerView rows. Each row fills text fields from one race record
 * and wires taps that post navigation events on the default EventBus. Assigning the list redraws
 * every row. The context is captured when a holder is created and is read during binding. Every
 * bind sets both the enabled and the disabled state of each tappable view, so a recycled holder
 * never keeps a handler or look from an earlier row. The horse name given at construction is sent
 * with the row tap to the race result page.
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
import com.oblania.oblania18.DataClass.GsonObject.HorseRunHistoryResponse
import com.oblania.oblania18.ExtensionFunction.distanceClick
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.openWebView
import com.oblania.oblania18.ExtensionFunction.pxToDP
import com.oblania.oblania18.ExtensionFunction.startHorseDetailresultPage
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.ExtensionFunction.trackClick
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.JavaStaticMethod
import com.oblania.oblania18.Util.StaticIntAndString.DISABLE_IMAGE_ALPHA
import com.oblania.oblania18.Util.StaticIntAndString.ENABLE_IMAGE_ALPHA
import com.oblania.oblania18.Util.StaticMethodObject
import org.greenrobot.eventbus.EventBus

/**
 * horseName is not in the race records. It is held here only so the row tap can pass it along with
 * the meeting, race and runner numbers.
 */
class HorseDetailFormAdapter (
    val horseName: String
): RecyclerView.Adapter<HorseDetailFormAdapter.ViewHolder>() {


    /**
     * Stays null until the first onCreateViewHolder call. Until then onBindViewHolder does
     * nothing.
     */
    private var mContext: Context? = null


    /**
     * Null means no data. getItemCount then returns 0 and no rows are shown.
     */
    var horseDetaForObjectList: List<HorseRunHistoryResponse.Data.RaceHistory>? = null
        set(value) {
            field = value
            // Every assignment redraws all rows, with no diffing. A new list of the same length
            // still rebinds each row.
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        return ViewHolder.newInstance(parent)
    }


    override fun getItemCount(): Int {
        // A null list counts as zero rows, so RecyclerView never asks to bind a position.
        return horseDetaForObjectList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The row is filled only when the context, the list and the item at this position are all
        // non-null. Any null field inside the item shows as an empty string.
        mContext?.let { nonNullContext ->
            horseDetaForObjectList?.let { nonNullList ->
                nonNullList[position]?.let { nonNullInf ->

                    // 日期
                    holder.tvDate.text = nonNullInf.meetingDate?.let { nonNullStr -> nonNullStr } ?: ""

                    // 地點
                    holder.tvPlace.text = nonNullInf.venue?.let { nonNullStr -> nonNullStr } ?: ""

                    // 路程
                    holder.tvRoadName.text = nonNullInf.trackCourse?.let { nonNullStr -> nonNullStr } ?: ""

                    // 路程顏色
                    holder.tvRoadName.setTextColor(StaticMethodObject.instance.getTrackDarkerColor(nonNullContext, nonNullInf.trackCode))

                    // 同場次班數
                    val raceClassStr: String = nonNullInf.classX?.let { nonNullStr -> nonNullStr } ?: ""
                    // Dimension resources come back in pixels and are converted with pxToDP. The
                    // larger size is applied at once, and the smaller one is truncated to Int to
                    // serve as the lower bound for shrinking.
                    val maxSize = pxToDP(nonNullContext.resources.getDimension(R.dimen.text_size_14pt), nonNullContext)
                    val miniSize = pxToDP(nonNullContext.resources.getDimension(R.dimen.mini_text_size), nonNullContext).toInt()
                    holder.tvLevel.text = raceClassStr
                    holder.tvLevel.setTextSize(maxSize)
                    // The resize is posted so it reads the view's width and height after layout.
                    // At bind time a newly inflated view is not yet measured.
                    holder.tvLevel.post {
                        JavaStaticMethod.resizeText(holder.tvLevel, raceClassStr, holder.tvLevel.width, holder.tvLevel.height, miniSize)
                    }

                    // 距離
                    holder.tvDistance.text = nonNullInf.distance?.let { nonNullStr -> nonNullStr.toString() + nonNullContext.getString(R.string.m) } ?: ""

                    // 騎師名稱
                    holder.tvJockeyName.text = nonNullInf.jockeyName?.let { nonNullStr -> nonNullStr } ?: ""

                    // 名次
                    holder.tvRank.text = nonNullInf.position?.let { nonNullStr -> nonNullStr } ?: ""

                    // 練馬師
                    holder.tvTrainerName.text = nonNullInf.trainerName?.let { nonNullStr -> nonNullStr } ?: ""

                    // 時間
                    holder.tvTime.text = nonNullInf.runTime?.let { nonNullStr -> nonNullStr } ?: ""


                    // 要傳送的值
                    val courseCodeStr: String = nonNullInf.trackCode?.let { nonNullStr -> nonNullStr } ?: ""
                    // courseCodeStr is taken from trackCode and trackCodeStr from courseCode. They
                    // are passed in that order to distanceClick and trackClick, so any change must
                    // keep that pairing.
                    val trackCodeStr: String? = nonNullInf.courseCode
                    val stationCodeStr: String = nonNullInf.venueCode?.let { nonNullStr -> nonNullStr } ?: ""
                    // These numbers become strings for the event calls, and a null becomes "". For
                    // example, a meetingNo of 3 gives "3".
                    val distanceStr: String = nonNullInf.distance?.let { nonNullStr -> nonNullStr.toString() } ?: ""
                    val meetingNumberStr: String = nonNullInf.meetingNo?.let { nonNullStr -> nonNullStr.toString() } ?: ""
                    val raceNumberStr: String = nonNullInf.raceNo?.let { nonNullStr -> nonNullStr.toString() } ?: ""
                    // A missing runner number is sent as -1, not null.
                    val runNumberInt: Int = nonNullInf.runnerNo?.let { nonNullStr -> nonNullStr } ?: -1
                    val seasonStr: String? = nonNullInf.seasonCode
                    val raceTrackDirectionCodeStr: String = nonNullInf.trackCourse?.let { nonNullStr -> nonNullStr } ?: ""


                    // The lambda captures the values computed for this row. A recycled holder gets
                    // a new listener with that row's values on its next bind.
                    holder.rlMainContainer.setOnClickListener {
                        EventBus.getDefault().startHorseDetailresultPage(meetingNumberStr, raceNumberStr, runNumberInt, seasonStr, horseName)
                    }


                    val jockeyId: String? = nonNullInf.hkjcJockeyId
                    // An id that is null or "" gives a disabled look and a listener that does
                    // nothing. The empty listener replaces any handler left from an earlier row.
                    jockeyId.isNullOrEmpty().let {
                        // 不為空
                        if (!it) {
                            holder.tvJockeyName.setOnClickListener {
                                // The id is read again from the captured record at tap time, so
                                // the event always carries this row's id.
                                nonNullInf.hkjcJockeyId?.let { nonNullJockeyId ->
                                    EventBus.getDefault().jockeyClick(nonNullJockeyId)
                                }
                            }
                            holder.tvJockeyName.toEnableClickDisplay()
                        }
                        else {
                            holder.tvJockeyName.setOnClickListener {  }
                            holder.tvJockeyName.toUnEnableClickDisplay()
                        }
                    }


                    // Follows the jockey rule. A null or empty trainer id leaves the trainer name
                    // showing but not tappable.
                    val traineId: String? = nonNullInf.hkjcTrainerId
                    traineId.isNullOrEmpty().let {
                        // 不為空
                        if (!it) {
                            holder.tvTrainerName.setOnClickListener {
                                nonNullInf.hkjcTrainerId?.let { nonNullTrainId ->
                                    EventBus.getDefault().traineClick(nonNullTrainId)
                                }
                            }
                            holder.tvTrainerName.toEnableClickDisplay()
                        }
                        else {
                            holder.tvTrainerName.setOnClickListener {  }
                            holder.tvTrainerName.toUnEnableClickDisplay()
                        }
                    }

                    // The distance tap needs both venueCode and trackCode to be non-empty. For
                    // example, venueCode "X" with a null trackCode takes the inner else branch and
                    // is disabled. trackCodeStr may still be null when it is passed.
                    if (!stationCodeStr.isNullOrEmpty()) {

                        if (!courseCodeStr.isNullOrEmpty()) {
                            holder.tvDistance.setOnClickListener {
                                EventBus.getDefault().distanceClick(stationCodeStr, courseCodeStr, trackCodeStr, distanceStr, raceTrackDirectionCodeStr)
                            }
                            holder.tvDistance.toEnableClickDisplay()
                        }
                        else {
                            holder.tvDistance.setOnClickListener {  }
                            holder.tvDistance.toUnEnableClickDisplay()
                        }
                    }
                    else {
                        holder.tvDistance.setOnClickListener {  }
                        holder.tvDistance.toUnEnableClickDisplay()
                    }

                    // The track name uses the same two conditions as the distance. Its event
                    // carries no distance.
                    if (!stationCodeStr.isNullOrEmpty()) {
                        if (!courseCodeStr.isNullOrEmpty()) {
                            holder.tvRoadName.setOnClickListener {
                                EventBus.getDefault().trackClick(stationCodeStr, courseCodeStr, trackCodeStr, raceTrackDirectionCodeStr)
                            }
                            holder.tvRoadName.toEnableClickDisplay()
                        }
                        else {
                            holder.tvRoadName.setOnClickListener {  }
                            holder.tvRoadName.toUnEnableClickDisplay()
                        }
                    }
                    else {
                        holder.tvRoadName.setOnClickListener {  }
                        holder.tvRoadName.toUnEnableClickDisplay()
                    }

                    val replayUrl: String? = nonNullInf.replayUrl
                    // The replay icon is dimmed to the disabled alpha when there is no URL.
                    // Otherwise it is shown at full alpha and opens the URL in a web view.
                    replayUrl.isNullOrEmpty().let {
                        if (it) {
                            holder.ivReplay.imageAlpha = DISABLE_IMAGE_ALPHA
                            holder.ivReplay.setOnClickListener { }
                        }
                        else {
                            holder.ivReplay.imageAlpha = ENABLE_IMAGE_ALPHA
                            holder.ivReplay.setOnClickListener {
                                replayUrl?.let { nonNullReplayUrl ->
                                    EventBus.getDefault().openWebView(nonNullReplayUrl)
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * The constructor is private, so holders are made only through newInstance with the correct
     * layout. Each view is looked up by findViewById on its first access, and the result is kept
     * for the holder's lifetime.
     */
    class ViewHolder private constructor(itemView: View): RecyclerView.ViewHolder(itemView) {


        val ivReplay: ImageView by lazy { itemView.findViewById(R.id.iv_replay) }


        // 日期
        val tvDate: TextView by lazy { itemView.findViewById(R.id.tv_date) }

        // 地點
        val tvPlace: TextView by lazy { itemView.findViewById(R.id.tv_place) }

        // 路程
        val tvRoadName: TextView by lazy { itemView.findViewById(R.id.tv_road_name) }

        // 同場次班數
        val tvLevel: TextView by lazy { itemView.findViewById(R.id.tv_level) }

        // 距離
        val tvDistance: TextView by lazy { itemView.findViewById(R.id.tv_distance) }




        // 騎師名稱抬頭
        val tvJockeyNameTitle: TextView by lazy { itemView.findViewById(R.id.tv_jockey_name_title) }

        // 騎師名稱
        val tvJockeyName: TextView by lazy { itemView.findViewById(R.id.tv_jockey_name) }






        // 名次抬頭
        val tvRankTitle: TextView by lazy { itemView.findViewById(R.id.tv_rank_title) }

        // 名次
        val tvRank: TextView by lazy { itemView.findViewById(R.id.tv_rank) }





        // 練馬師抬頭
        val tvTrainerNameTitle: TextView by lazy { itemView.findViewById(R.id.tv_trainer_name_title) }

        // 練馬師
        val tvTrainerName: TextView by lazy { itemView.findViewById(R.id.tv_trainer_name) }





        // 時間抬頭
        val tvTimeTitle: TextView by lazy { itemView.findViewById(R.id.tv_time_title) }

        // 時間
        val tvTime: TextView by lazy { itemView.findViewById(R.id.tv_time) }



        val llRaceInfContainer: LinearLayout by lazy { itemView.findViewById(R.id.ll_race_inf_container) }


        val llInfContainer: LinearLayout by lazy { itemView.findViewById(R.id.ll_inf_container) }


        val ivArrow: ImageView by lazy { itemView.findViewById(R.id.iv_arrow) }

        val rlMainContainer: RelativeLayout by lazy { itemView.findViewById(R.id.rl_main_container) }



        companion object {
            /**
             * attachToRoot is false because RecyclerView attaches item views itself. The parent is
             * still passed so the layout's parameters are resolved against it.
             */
            fun newInstance(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.horse_detail_form_item_layout, parent, false)
                )
            }
        }

    }


}
