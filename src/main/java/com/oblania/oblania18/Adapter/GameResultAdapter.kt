/*
 * Turns a list of race score entries into RecyclerView rows. Each row shows the race number, a
 * localized race label, the total score with an optional base+extra breakdown, up to five horse
 * slots, yellow bar frames and an optional streak sentence. Assigning `list` replaces the data and
 * rebinds every row. `onBindViewHolder` fills the header and score views, then hands the horse
 * slots to `setTheHorsesDisplay`. An empty slot shows a select prompt; tapping it calls
 * `plzSelectClick` with the race's meeting number, race number and season code, unless the race
 * status is `result`. The host screen supplies that callback.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.DataClass.GsonObject.GameScoreDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.JavaStaticMethod
import java.lang.ref.WeakReference

/**
 * Holds no state of its own beyond the weak context, the current list and the select callback, so
 * each bind depends only on the race object at that position.
 */
class GameResultAdapter(context: Context) : RecyclerView.Adapter<GameResultAdapter.ViewHolder>() {

    /**
     * Held weakly so the adapter does not keep the context alive. Once the context is collected,
     * `onBindViewHolder` binds nothing, and a recycled holder keeps whatever the previous row
     * showed.
     */
    private val context: WeakReference<Context> = WeakReference(context)
    var list: List<GameScoreDetailResponse.Data.Race?>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }
    /**
     * Called when an empty horse slot is tapped. It is skipped when either `meetingNo` or `raceNo`
     * is null, and the return value is ignored. If this is left null, taps on empty slots do
     * nothing.
     */
    var plzSelectClick: ((meetingNo: String, ranceNo: String, seasonCode: String?) -> Any)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder.newInstance(parent)

    /**
     * A null list counts as zero rows, so no binding happens until a list is assigned.
     */
    override fun getItemCount(): Int {
        var temp = 0
        list?.let {
            temp = it.size
        }
        return temp
    }

    /**
     * A null element at this position leaves the holder untouched, so it shows stale content from
     * the row it was recycled from. Otherwise every view the row controls is set here, on each
     * branch, so recycled holders do not leak state between races.
     */
    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        if (list != null) {
            list?.get(position)?.let { de ->
                context.get()?.let { sContext ->
                    vh.tvRaceNo.text = de.raceNo?.toString() ?: ""
                    // A null `raceNo` shows an empty number above but is formatted as 0 in this
                    // label.
                    vh.tvRaceNumText.text = getRaceNumString(sContext, de.raceNo ?: 0, LocaleHelper.getLanguage(sContext))

                    // Null scores count as 0. For example, score 3 with extra 2 shows "3+2" and a
                    // total of 5. Score 3 with extra 0 hides the breakdown and shows 3.
                    val extraScore = de.extraScore ?: 0
                    val score = de.score ?: 0
                    if (extraScore > 0) {
                        vh.tvExtraScore.visibility = View.VISIBLE
                        vh.tvExtraScore.text = "$score+$extraScore"
                    } else {
                        vh.tvExtraScore.visibility = View.GONE
                    }
                    vh.tvScore.text = (extraScore + score).toString()

                    // `filterNotNull` drops null horses before slot assignment, so later horses
                    // move forward. A list of [A, null, B] fills slots 1 and 2 and leaves slots 3
                    // to 5 empty.
                    setTheHorsesDisplay(sContext, de.horseList?.filterNotNull() ?: emptyList(), vh, de)

                    // The background depends only on the base score, not the extra. Score 0 with
                    // extra 2 still gets the first background while the total reads 2.
                    if (score == 0) {
                        vh.ivScoreBackground.setImageDrawable(sContext.resources.getDrawable(R.drawable.game_result_score_bg_1))
                    } else {
                        vh.ivScoreBackground.setImageDrawable(sContext.resources.getDrawable(R.drawable.game_result_score_bg_2))
                    }

                    // Only an explicit true shows the bar; null and false both hide it. The same
                    // rule applies to the flags below.
                    vh.flTopLine.visibility = if (de.hasTopYellowBar == true) View.VISIBLE else View.GONE

                    // 螢光幕左右邊橫線
                    if (de.hasLeftRightYellowBar == true) {
                        vh.flLeftLine.visibility = View.VISIBLE
                        vh.flRightLine.visibility = View.VISIBLE
                    } else {
                        vh.flLeftLine.visibility = View.GONE
                        vh.flRightLine.visibility = View.GONE
                    }

                    // T邊橫線
                    if (de.hasLeftRightYellowBarThroughTheUnderLine == true) {
                        vh.flLeftLineT.visibility = View.VISIBLE
                        vh.flRightLineT.visibility = View.VISIBLE
                    } else {
                        vh.flLeftLineT.visibility = View.GONE
                        vh.flRightLineT.visibility = View.GONE
                    }

                    // Either streak flag alone shows the sentence. `winString` is assigned as-is,
                    // so a null string shows an empty label inside a visible container.
                    if (de.is3ContinueWin == true || de.isTwoContinueWin == true) {
                        vh.llScoreSentence.visibility = View.VISIBLE
                        vh.tvScoreSentence.text = de.winString
                    } else {
                        vh.llScoreSentence.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Builds the race label by inserting the converted number into the `race_number_for_result`
     * format string. For language "en" and race 3, the text "3" is substituted.
     */
    private fun getRaceNumString(context: Context, ranceNum: Int, lang: String): String {
        // Only the exact codes "zh" and "zh-rTW" go through `JavaStaticMethod.ToCH`. Every other
        // language code, including other Chinese variants, uses plain decimal digits.
        val temp = when (lang) {
            "zh", "zh-rTW" -> {
                JavaStaticMethod.ToCH(ranceNum)
            }
            else -> {
                ranceNum.toString()
            }
        }
        return String.format(context.resources.getString(R.string.race_number_for_result), temp)
    }

    /**
     * Fills the five fixed horse slots of one row. The five slot blocks below are identical apart
     * from the view they touch. Each slot is either filled from a horse or turned into an empty
     * select slot whose behaviour depends on `race.raceStatus`.
     */
    private fun setTheHorsesDisplay(context: Context, horseList: List<GameScoreDetailResponse.Data.Race.Horse?>, view: ViewHolder, race: GameScoreDetailResponse.Data.Race) {
        var horse1: GameScoreDetailResponse.Data.Race.Horse? = null
        var horse2: GameScoreDetailResponse.Data.Race.Horse? = null
        var horse3: GameScoreDetailResponse.Data.Race.Horse? = null
        var horse4: GameScoreDetailResponse.Data.Race.Horse? = null
        var horse5: GameScoreDetailResponse.Data.Race.Horse? = null

        // Only indices 0 to 4 match a branch, so a sixth horse or beyond is ignored. Slots with no
        // horse stay null and take the empty-slot branch.
        for (index in 0 until horseList.size) {
            when (index) {
                0 -> horse1 = horseList[index]
                1 -> horse2 = horseList[index]
                2 -> horse3 = horseList[index]
                3 -> horse4 = horseList[index]
                4 -> horse5 = horseList[index]
            }
        }

        // Filled slot: hides the add icon, shows the colour image loaded from `racingColorImgUrl`,
        // sets the name and shows the yellow marker only when `havePoint` is true. The listener is
        // cleared so a tap handler left by an earlier empty bind of this recycled holder no longer
        // fires.
        horse1?.let {
            view.ivHorse1Add.visibility = View.GONE
            view.rlHorse1SelectImageContainer.visibility = View.VISIBLE
            GlideApp.with(view.ivHorse1Color).load(it.racingColorImgUrl).into(view.ivHorse1Color)
            view.tvHorse1Name.visibility = View.VISIBLE
            view.tvHorse1Name.text = it.horseName.CheckNullEmptyTo___()
            view.ivHorse1Yellow.visibility = if (it.havePoint == true) View.VISIBLE else View.GONE
            view.llHorse1.setOnClickListener(null)
        } ?: kotlin.run {
            // Empty slot: shows the add icon and hides the colour image container. The label and
            // click behaviour come from the race status.
            view.ivHorse1Add.visibility = View.VISIBLE
            view.rlHorse1SelectImageContainer.visibility = View.GONE
            // A null status and any status other than `result` behave the same: a select label
            // plus a tap that reports this race through `plzSelectClick`.
            when (race.raceStatus) {
                null -> {
                    view.tvHorse1Name.visibility = View.VISIBLE
                    view.tvHorse1Name.text = context.resources.getString(R.string.select)
                    // The lambda captures this `race` object, so a tap reports the race bound at
                    // that time, even if the list has since been replaced without rebinding.
                    view.llHorse1.setOnClickListener {
                        race.meetingNo?.let { meetingNo ->
                            race.raceNo?.let { ranceNo ->
                                plzSelectClick?.invoke(meetingNo.toString(), ranceNo.toString(), race.seasonCode)
                            }
                        }
                    }
                }
                // With a `result` status, an empty slot cannot be selected. The label is made
                // INVISIBLE rather than GONE, so it keeps its space and the slot width stays
                // stable.
                MettingRaceListRsponseObject.Data.Race.Status.result -> {
                    view.tvHorse1Name.visibility = View.INVISIBLE
                    // A no-op listener replaces any select handler from an earlier bind, so a tap
                    // here does nothing.
                    view.llHorse1.setOnClickListener { }
                }
                else -> {
                    view.tvHorse1Name.visibility = View.VISIBLE
                    view.tvHorse1Name.text = context.resources.getString(R.string.select)
                    view.llHorse1.setOnClickListener {
                        race.meetingNo?.let { meetingNo ->
                            race.raceNo?.let { ranceNo ->
                                plzSelectClick?.invoke(meetingNo.toString(), ranceNo.toString(), race.seasonCode)
                            }
                        }
                    }
                }
            }
        }

        // Slot 2 follows the same rules as slot 1, using the second horse after nulls are filtered
        // out.
        horse2?.let {
            view.ivHorse2Add.visibility = View.GONE
            view.rlHorse2SelectImageContainer.visibility = View.VISIBLE
            GlideApp.with(view.ivHorse2Color).load(it.racingColorImgUrl).into(view.ivHorse2Color)
            view.tvHorse2Name.visibility = View.VISIBLE
            view.tvHorse2Name.text = it.horseName.CheckNullEmptyTo___()
            view.ivHorse2Yellow.visibility = if (it.havePoint == true) View.VISIBLE else View.GONE
            view.llHorse2.setOnClickListener(null)
        } ?: kotlin.run {
            view.ivHorse2Add.visibility = View.VISIBLE
            view.rlHorse2SelectImageContainer.visibility = View.GONE
            when (race.raceStatus) {
                null -> {
                    view.tvHorse2Name.visibility = View.VISIBLE
                    view.tvHorse2Name.text = context.resources.getString(R.string.select)
                    view.llHorse2.setOnClickListener {
                        race.meetingNo?.let { meetingNo ->
                            race.raceNo?.let { ranceNo ->
                                plzSelectClick?.invoke(meetingNo.toString(), ranceNo.toString(), race.seasonCode)
                            }
                        }
                    }
                }
                MettingRaceListRsponseObject.Data.Race.Status.result -> {
                    view.tvHorse2Name.visibility = View.INVISIBLE
                    view.llHorse2.setOnClickListener { }
                }
                else -> {
                    view.tvHorse2Name.visibility = View.VISIBLE
                    view.tvHorse2Name.text = context.resources.getString(R.string.select)
                    view.llHorse2.setOnClickListener {
                        race.meetingNo?.let { meetingNo ->
                            race.raceNo?.let { ranceNo ->
                                plzSelectClick?.invoke(meetingNo.toString(), ranceNo.toString(), race.seasonCode)
                            }
                        }
                    }
                }
            }
        }

        // Slot 3 follows the same rules, using the third remaining horse.
        horse3?.let {
            view.ivHorse3Add.visibility = View.GONE
            view.rlHorse3SelectImageContainer.visibility = View.VISIBLE
            GlideApp.with(view.ivHorse3Color).load(it.racingColorImgUrl).into(view.ivHorse3Color)
            view.tvHorse3Name.visibility = View.VISIBLE
            view.tvHorse3Name.text = it.horseName.CheckNullEmptyTo___()
            view.ivHorse3Yellow.visibility = if (it.havePoint == true) View.VISIBLE else View.GONE
            view.llHorse3.setOnClickListener(null)
        } ?: kotlin.run {
            view.ivHorse3Add.visibility = View.VISIBLE
            view.rlHorse3SelectImageContainer.visibility = View.GONE
            when (race.raceStatus) {
                null -> {
                    view.tvHorse3Name.visibility = View.VISIBLE
                    view.tvHorse3Name.text = context.resources.getString(R.string.select)
                    view.llHorse3.setOnClickListener {
                        race.meetingNo?.let { meetingNo ->
                            race.raceNo?.let { ranceNo ->
                                plzSelectClick?.invoke(meetingNo.toString(), ranceNo.toString(), race.seasonCode)
                            }
                        }
                    }
                }
                MettingRaceListRsponseObject.Data.Race.Status.result -> {
                    view.tvHorse3Name.visibility = View.INVISIBLE
                    view.llHorse3.setOnClickListener { }
                }
                else -> {
                    view.tvHorse3Name.visibility = View.VISIBLE
                    view.tvHorse3Name.text = context.resources.getString(R.string.select)
                    view.llHorse3.setOnClickListener {
                        race.meetingNo?.let { meetingNo ->
                            race.raceNo?.let { ranceNo ->
                                plzSelectClick?.invoke(meetingNo.toString(), ranceNo.toString(), race.seasonCode)
                            }
                        }
                    }
                }
            }
        }


        // Slot 4 follows the same rules, using the fourth remaining horse.
        horse4?.let {
            view.ivHorse4Add.visibility = View.GONE
            view.rlHorse4SelectImageContainer.visibility = View.VISIBLE
            GlideApp.with(view.ivHorse4Color).load(it.racingColorImgUrl).into(view.ivHorse4Color)
            view.tvHorse4Name.visibility = View.VISIBLE
            view.tvHorse4Name.text = it.horseName.CheckNullEmptyTo___()
            view.ivHorse4Yellow.visibility = if (it.havePoint == true) View.VISIBLE else View.GONE
            view.llHorse4.setOnClickListener(null)
        } ?: kotlin.run {
            view.ivHorse4Add.visibility = View.VISIBLE
            view.rlHorse4SelectImageContainer.visibility = View.GONE
            when (race.raceStatus) {
                null -> {
                    view.tvHorse4Name.visibility = View.VISIBLE
                    view.tvHorse4Name.text = context.resources.getString(R.string.select)
                    view.llHorse4.setOnClickListener {
                        race.meetingNo?.let { meetingNo ->
                            race.raceNo?.let { ranceNo ->
                                plzSelectClick?.invoke(meetingNo.toString(), ranceNo.toString(), race.seasonCode)
                            }
                        }
                    }
                }
                MettingRaceListRsponseObject.Data.Race.Status.result -> {
                    view.tvHorse4Name.visibility = View.INVISIBLE
                    view.llHorse4.setOnClickListener { }
                }
                else -> {
                    view.tvHorse4Name.visibility = View.VISIBLE
                    view.tvHorse4Name.text = context.resources.getString(R.string.select)
                    view.llHorse4.setOnClickListener {
                        race.meetingNo?.let { meetingNo ->
                            race.raceNo?.let { ranceNo ->
                                plzSelectClick?.invoke(meetingNo.toString(), ranceNo.toString(), race.seasonCode)
                            }
                        }
                    }
                }
            }
        }

        // Slot 5 follows the same rules, using the fifth remaining horse. Any later horses are
        // never shown.
        horse5?.let {
            view.ivHorse5Add.visibility = View.GONE
            view.rlHorse5SelectImageContainer.visibility = View.VISIBLE
            GlideApp.with(view.ivHorse5Color).load(it.racingColorImgUrl).into(view.ivHorse5Color)
            view.tvHorse5Name.visibility = View.VISIBLE
            view.tvHorse5Name.text = it.horseName.CheckNullEmptyTo___()
            view.ivHorse5Yellow.visibility = if (it.havePoint == true) View.VISIBLE else View.GONE
            view.llHorse5.setOnClickListener(null)
        } ?: kotlin.run {
            view.ivHorse5Add.visibility = View.VISIBLE
            view.rlHorse5SelectImageContainer.visibility = View.GONE
            when (race.raceStatus) {
                null -> {
                    view.tvHorse5Name.visibility = View.VISIBLE
                    view.tvHorse5Name.text = context.resources.getString(R.string.select)
                    view.llHorse5.setOnClickListener {
                        race.meetingNo?.let { meetingNo ->
                            race.raceNo?.let { ranceNo ->
                                plzSelectClick?.invoke(meetingNo.toString(), ranceNo.toString(), race.seasonCode)
                            }
                        }
                    }
                }
                MettingRaceListRsponseObject.Data.Race.Status.result -> {
                    view.tvHorse5Name.visibility = View.INVISIBLE
                    view.llHorse5.setOnClickListener { }
                }
                else -> {
                    view.tvHorse5Name.visibility = View.VISIBLE
                    view.tvHorse5Name.text = context.resources.getString(R.string.select)
                    view.llHorse5.setOnClickListener {
                        race.meetingNo?.let { meetingNo ->
                            race.raceNo?.let { ranceNo ->
                                plzSelectClick?.invoke(meetingNo.toString(), ranceNo.toString(), race.seasonCode)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The constructor is private, so holders are created only through `newInstance`, which also
     * picks the row layout.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * Inflates with the parent so layout params resolve, but with attachToRoot set to
             * false because RecyclerView adds the view itself.
             */
            fun newInstance(parent: ViewGroup): ViewHolder =
                    LayoutInflater.from(parent.context).inflate(R.layout.game_result_race_item_layout, parent, false).let { ViewHolder(it) }
        }

        /**
         * Each view is looked up with `findViewById` on first access and then cached for the life
         * of the holder. A missing id in the layout only fails when that property is first read.
         */
        val clInContainer: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.clInContainer) }
        val llRaceInfContainer: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.llRaceInfContainer) }
        val tvRaceNo: TextView by lazy { itemView.findViewById<TextView>(R.id.tvRaceNo) }
        val tvRaceNumText: TextView by lazy { itemView.findViewById<TextView>(R.id.tvRaceNumText) }
        val tvYourPoint: TextView by lazy { itemView.findViewById<TextView>(R.id.tvYourPoint) }
        val ivScoreBackground: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivScoreBackground) }
        val tvExtraScore: TextView by lazy { itemView.findViewById<TextView>(R.id.tvExtraScore) }
        val tvScore: TextView by lazy { itemView.findViewById<TextView>(R.id.tvScore) }
        val ivGameResultLine: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivGameResultLine) }
        val tvYourSelection: TextView by lazy { itemView.findViewById<TextView>(R.id.tvYourSelection) }
        val llHorseListContainer: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.llHorseListContainer) }
        /**
         * Row container for slot 1, and the target of the select click listener. The same pattern
         * of container, add icon, image container, colour image, yellow marker and name repeats
         * for slots 2 to 5.
         */
        val llHorse1: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.llHorse1) }
        val ivHorse1Add: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse1Add) }
        val rlHorse1SelectImageContainer: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.rlHorse1SelectImageContainer) }
        val ivHorse1Color: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse1Color) }
        val ivHorse1Yellow: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse1Yellow) }
        val tvHorse1Name: TextView by lazy { itemView.findViewById<TextView>(R.id.tvHorse1Name) }
        val llHorse2: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.llHorse2) }
        val ivHorse2Add: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse2Add) }
        val rlHorse2SelectImageContainer: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.rlHorse2SelectImageContainer) }
        val ivHorse2Color: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse2Color) }
        val ivHorse2Yellow: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse2Yellow) }
        val tvHorse2Name: TextView by lazy { itemView.findViewById<TextView>(R.id.tvHorse2Name) }
        val llHorse3: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.llHorse3) }
        val ivHorse3Add: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse3Add) }
        val rlHorse3SelectImageContainer: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.rlHorse3SelectImageContainer) }
        val ivHorse3Color: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse3Color) }
        val ivHorse3Yellow: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse3Yellow) }
        val tvHorse3Name: TextView by lazy { itemView.findViewById<TextView>(R.id.tvHorse3Name) }
        val llHorse4: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.llHorse4) }
        val ivHorse4Add: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse4Add) }
        val rlHorse4SelectImageContainer: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.rlHorse4SelectImageContainer) }
        val ivHorse4Color: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse4Color) }
        val ivHorse4Yellow: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse4Yellow) }
        val tvHorse4Name: TextView by lazy { itemView.findViewById<TextView>(R.id.tvHorse4Name) }
        val llHorse5: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.llHorse5) }
        val ivHorse5Add: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse5Add) }
        val rlHorse5SelectImageContainer: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.rlHorse5SelectImageContainer) }
        val ivHorse5Color: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse5Color) }
        val ivHorse5Yellow: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivHorse5Yellow) }
        val tvHorse5Name: TextView by lazy { itemView.findViewById<TextView>(R.id.tvHorse5Name) }
        /**
         * Container for the streak sentence. Its visibility is set on every bind from the two
         * streak flags.
         */
        val llScoreSentence: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.llScoreSentence) }
        val flBottomSpace: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.flBottomSpace) }
        /**
         * The top bar and the two pairs of side bars below are switched independently by their own
         * race flags on each bind.
         */
        val flTopLine: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.flTopLine) }
        val flLeftLine: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.flLeftLine) }
        val flRightLine: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.flRightLine) }
        val flLeftLineT: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.flLeftLineT) }
        val flRightLineT: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.flRightLineT) }
        val tvScoreSentence: TextView by lazy { itemView.findViewById<TextView>(R.id.tvScoreSentence) }
    }
}
