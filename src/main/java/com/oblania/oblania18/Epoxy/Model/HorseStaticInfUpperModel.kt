/*
 * Shows a horse's statistics summary as one Epoxy row. bind copies fixed labels and values from
 * the optional response into views that the holder finds lazily in the inflated layout. These
 * values are the class-race, day, night and trump win/p2/p3/total counts, the rating and weight
 * ranges and the last-win date. Epoxy creates the holder, passes the inflated view to bindView,
 * and only then calls bind; every view property depends on that order. When the winning race can
 * be identified, a tap on the last-win row sends a request through the default EventBus.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.HorseStatisticsResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.startHorseDetailresultPage
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * A null response, or null nested fields, still binds: missing counts show "---" and text fields
 * go through CheckNullEmptyTo___.
 */
class HorseStaticInfUpperModel(context: Context, private val horseStatics: HorseStatisticsResponse?) : EpoxyModelWithHolder<HorseStaticInfUpperModel.HorseStaticInfUpperModelHolder>() {
    /**
     * Held weakly so the model does not keep the Context alive; if it has been cleared, bind skips
     * only the fixed label texts and still fills every value.
     */
    private val mContext = WeakReference<Context>(context)

    override fun createNewHolder(): HorseStaticInfUpperModelHolder {
        return HorseStaticInfUpperModelHolder()
    }
    override fun getDefaultLayout(): Int {
        return R.layout.horse_static_inf_upper_model_layout
    }

    /**
     * Each choice sets views in both branches because Epoxy may reuse a holder last bound to
     * another model, and any visibility or listener left unset would carry over from it.
     */
    override fun bind(holder: HorseStaticInfUpperModelHolder) {
        super.bind(holder)
        mContext.get()?.let {
            holder.tvLastWin.text = it.getString(R.string.last_win)
            holder.tvDataStaticsTitle.text = it.getString(R.string.data_analy)
            holder.tvDayRace.text = it.getString(R.string.day_race_)
            holder.tvNightRace.text = it.getString(R.string.night_race_)
            holder.tvSuperCard.text = it.getString(R.string.trump_card_)
            holder.tvMarkScore.text = it.getString(R.string.rating_)
            holder.tvWeight.text = it.getString(R.string.horse_weight_)
        }

        // isNullOrEmpty() == false holds only for a name that is present and non-empty, so a null
        // data object or a name of "" hides all five class-race views.
        if (horseStatics?.data?.classRaceStat?.name.isNullOrEmpty() == false) {
            holder.tvFiveLevel.visibility = View.VISIBLE
            holder.tvFiveLevelC1.visibility = View.VISIBLE
            holder.tvFiveLevelC2.visibility = View.VISIBLE
            holder.tvFiveLevelC3.visibility = View.VISIBLE
            holder.tvFiveLevelC4.visibility = View.VISIBLE
            holder.tvFiveLevel.text = horseStatics?.data?.classRaceStat?.name.CheckNullEmptyTo___()
            // Counts go through toString with an elvis fallback, so a win count of 3 shows "3" and
            // a missing count shows "---" instead of "null".
            holder.tvFiveLevelC1.text = horseStatics?.data?.classRaceStat?.win?.toString() ?: "---"
            holder.tvFiveLevelC2.text = horseStatics?.data?.classRaceStat?.p2?.toString() ?: "---"
            holder.tvFiveLevelC3.text = horseStatics?.data?.classRaceStat?.p3?.toString() ?: "---"
            holder.tvFiveLevelC4.text = horseStatics?.data?.classRaceStat?.total?.toString() ?: "---"
        } else {
            holder.tvFiveLevel.visibility = View.GONE
            holder.tvFiveLevelC1.visibility = View.GONE
            holder.tvFiveLevelC2.visibility = View.GONE
            holder.tvFiveLevelC3.visibility = View.GONE
            holder.tvFiveLevelC4.visibility = View.GONE
        }

        holder.tvLastWinDate.text = horseStatics?.data?.latestWon.CheckNullEmptyTo___()

        // Unlike the class-race row, the day, night and trump rows are never hidden; with no data
        // all their cells read "---".
        holder.tvDayRaceC1.text = horseStatics?.data?.dayRaceStat?.win?.toString() ?: "---"
        holder.tvDayRaceC2.text = horseStatics?.data?.dayRaceStat?.p2?.toString() ?: "---"
        holder.tvDayRaceC3.text = horseStatics?.data?.dayRaceStat?.p3?.toString() ?: "---"
        holder.tvDayRaceC4.text = horseStatics?.data?.dayRaceStat?.total?.toString() ?: "---"

        holder.tvNightRaceC1.text = horseStatics?.data?.nightRaceStat?.win?.toString() ?: "---"
        holder.tvNightRaceC2.text = horseStatics?.data?.nightRaceStat?.p2?.toString() ?: "---"
        holder.tvNightRaceC3.text = horseStatics?.data?.nightRaceStat?.p3?.toString() ?: "---"
        holder.tvNightRaceC4.text = horseStatics?.data?.nightRaceStat?.total?.toString() ?: "---"

        holder.tvSuperCardC1.text = horseStatics?.data?.trumpStat?.win?.toString() ?: "---"
        holder.tvSuperCardC2.text = horseStatics?.data?.trumpStat?.p2?.toString() ?: "---"
        holder.tvSuperCardC3.text = horseStatics?.data?.trumpStat?.p3?.toString() ?: "---"
        holder.tvSuperCardC4.text = horseStatics?.data?.trumpStat?.total?.toString() ?: "---"

        holder.tvMarkScoreValue.text = horseStatics?.data?.ratingRange.CheckNullEmptyTo___()
        holder.tvWeightValue.text = horseStatics?.data?.weightRange.CheckNullEmptyTo___()

        // Copied into locals so the checks below smart-cast them to non-null, and the click lambda
        // captures the values fixed at this bind.
        val meetingNoInt = horseStatics?.data?.latestWonMeetingNo
        val latestWonRaceNo = horseStatics?.data?.latestWonRaceNo
        val horseNo = horseStatics?.data?.latestWonRunnerNo
        val seasonCode = horseStatics?.data?.latestWonSeasonCode
        val horseName = horseStatics?.data?.horseName
        // The last-win row only links to the result page when the winning race can be identified
        if (meetingNoInt != null && meetingNoInt != 0 && latestWonRaceNo != null && latestWonRaceNo != 0 && horseNo != null && horseName != null) {
            holder.ivArrow.visibility = View.VISIBLE
            holder.rlLastWinContainer.setOnClickListener {
                // seasonCode is the only argument not checked above, so it is passed on as it is,
                // even when null; the meeting and race numbers are passed as strings.
                EventBus.getDefault().startHorseDetailresultPage(meetingNoInt.toString(), latestWonRaceNo.toString(), horseNo, seasonCode, horseName)
            }
        } else {
            // For example, a meeting number of 0 or a null horse name leads here. Removing the
            // listener stops a reused holder from opening a race linked in an earlier bind.
            holder.ivArrow.visibility = View.GONE
            holder.rlLastWinContainer.setOnClickListener(null)
        }

        // This choice does not depend on the link: an empty latestWon hides the whole container
        // even when every link field is present, and a non-empty one shows it with or without the
        // arrow.
        if (horseStatics?.data?.latestWon.isNullOrEmpty() == false) {
            holder.rlLastWinContainer.visibility = View.VISIBLE
        } else {
            holder.rlLastWinContainer.visibility = View.GONE
        }

    }

    /**
     * Gives bind typed access to the row's views. Each property looks up its view by id on first
     * use and keeps that result, so bindView must run before any property is read.
     */
    class HorseStaticInfUpperModelHolder : EpoxyHolder(){
        /**
         * Set only in bindView; reading any view property before that throws because this lateinit
         * field is still unset, and views already looked up are not refreshed if a different view
         * is assigned later.
         */
        lateinit var itemView:View
        val tvLastWin: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_last_win) }
        val tvLastWinDate: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_last_win_date) }
        val ivArrow: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_arrow) }
        val tvDataStaticsTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_data_statics_title) }

        val tvFiveLevel: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_five_level) }
        val tvFiveLevelC1: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_five_level_c1) }
        val tvFiveLevelC2: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_five_level_c2) }
        val tvFiveLevelC3: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_five_level_c3) }
        val tvFiveLevelC4: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_five_level_c4) }

        val tvDayRace: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_day_race) }
        val tvDayRaceC1: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_day_race_c1) }
        val tvDayRaceC2: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_day_race_c2) }
        val tvDayRaceC3: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_day_race_c3) }
        val tvDayRaceC4: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_day_race_c4) }

        val tvSuperCard: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_super_card) }
        val tvSuperCardC1: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_super_card_c1) }
        val tvSuperCardC2: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_super_card_c2) }
        val tvSuperCardC3: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_super_card_c3) }
        val tvSuperCardC4: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_super_card_c4) }

        val tvMarkScore: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_mark_score) }
        val tvMarkScoreValue: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_mark_score_value) }

        val tvWeight: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_weight) }
        val tvWeightValue: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_weight_value) }
        val rlLastWinContainer: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_last_win_container) }

        val tvNightRace: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_night_race) }
        val tvNightRaceC1: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_night_race_c1) }
        val tvNightRaceC2: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_night_race_c2) }
        val tvNightRaceC3: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_night_race_c3) }
        val tvNightRaceC4: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_night_race_c4) }

        /**
         * Epoxy calls this with the root of the inflated default layout, which must contain every
         * id the lazy properties look up.
         */
        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

    }
}
