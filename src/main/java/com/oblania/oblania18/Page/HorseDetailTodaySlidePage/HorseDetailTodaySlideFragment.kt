/*
 * Shows one race runner's detail card. On view creation the fragment asks the injected presenter
 * for the runner's data, and the presenter answers through displayRaceRunnerInf or onError, both
 * of which hide the progress bar. displayRaceRunnerInf fills the text fields, racing-colour image,
 * icon flags and an Epoxy list from the response. It also wires clicks that toggle the bookmark
 * through the presenter, or post horse, jockey and trainer events to the default EventBus. The
 * view must be attached to the presenter before the request is made, so the reply has somewhere to
 * go.
 */
package com.oblania.oblania18.Page.HorseDetailTodaySlidePage

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.RaceRunnerResponse
import com.oblania.oblania18.Epoxy.Controler.HorseDetailTodaySlideController
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import kotlinx.android.synthetic.main.fragment_horse_detail_today_slide.*
import org.greenrobot.eventbus.EventBus
import org.kodein.di.generic.instance

@FragmentWithArgs
class HorseDetailTodaySlideFragment : MVPFragment<HorseDetailTodaySlideContract.Presenter>(), HorseDetailTodaySlideContract.View {
    override val presenter: HorseDetailTodaySlideContract.Presenter by instance()
    override var effectTopBar: Boolean = false

    /**
     * seasonCode is optional for the builder, while meetingNo, raceNo and runnerNo are required
     * arguments even though they are declared nullable.
     */
    @Arg(required = false) var seasonCode: String? = null
    @Arg var meetingNo: String? = null
    @Arg var raceNo: String? = null
    @Arg var runnerNo: Int? = null

    companion object {
        /**
         * The generated builder takes the required arguments in its constructor and seasonCode
         * through a setter.
         */
        fun newInstance(seasonCode: String?, meetingNo: String, raceNo: String, runnerNo: Int): HorseDetailTodaySlideFragment =
            HorseDetailTodaySlideFragmentBuilder(meetingNo, raceNo, runnerNo).seasonCode(seasonCode).build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_horse_detail_today_slide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setView must run before the request below, otherwise the presenter has no view to
        // deliver the reply to.
        presenter.setView(this)

        pb.visibility = View.VISIBLE

        // Without a context the request is skipped and the progress bar stays visible. Null
        // arguments are sent as empty strings, and runnerNo 7 is sent as "7".
        context?.let {
            presenter.requestRaceRunnerInf(it, seasonCode, meetingNo?: "", raceNo?: "", runnerNo?.toString() ?: "")
        }
        // Casts the host activity to MainActivity, so the fragment must be hosted by MainActivity
        // for this click to work.
        iv_inf.setOnClickListener {
            (activity as MainActivity).startHorseListLivePopupFragment()
        }
    }

    override fun displayRaceRunnerInf(raceRunnerResponse: RaceRunnerResponse) {
        pb.visibility = View.GONE

        val data = raceRunnerResponse.data
        // When data is null only the progress bar changes, and every other view keeps its layout
        // state.
        data?.let {
            val horseId = data.horseBrandNo
            setBookMarkImg(data.isBookmarked ?: false)

            iv_book_mark.setOnClickListener {
                // The flag is flipped and the image redrawn before the presenter call, so the icon
                // changes whatever the request's outcome. A null flag counts as false, so the
                // first tap turns it on. No call is made when horseBrandNo is null.
                data.isBookmarked = !(data.isBookmarked ?: false)
                setBookMarkImg(data.isBookmarked ?: false)

                context?.let { context ->
                    horseId?.let { id ->
                        presenter.bookMark(context, id)
                    }
                }
            }

            // A null or blank URL falls back to the default racing-colour image from the
            // registration response, and to an empty string if that is missing too.
            if((data.racingColorImgUrl ?: "").isNotBlank()) {
                GlideApp.with(this)
                    .load(data.racingColorImgUrl)
                    .into(iv_horse_cloth)
            } else {
                GlideApp.with(this)
                    .load(StaticMethodObject.getInstance().registerDeviceRespoinseObject?.data?.defaultImage?.racingColor ?: "")
                    .into(iv_horse_cloth)
            }

            tv_order.text = data.runnerNo?.toString() ?: "---"
            tv_name.text = data.horseName.CheckNullEmptyTo___()
            // A barrier number of 0 or null both show "-", while 5 shows "5".
            data.barrierNo?.let {
                if(it != 0) tv_cloth_number.text = it.toString()
                else tv_cloth_number.text = "-"
            } ?: run { tv_cloth_number.text = "-" }
            tv_weight_value.text = data.handicapWeight?.toString() ?: "---"
            tv_mark.text = data.rating.CheckNullEmptyTo___()
            tv_equipment.text = data.gear.CheckNullEmptyTo___()
            tv_best_time.text = data.bestTime.CheckNullEmptyTo___()
            tv_race_order.text = data.priority.CheckNullEmptyTo___()
            tv_last_5_result.text = data.latestRace.CheckNullEmptyTo___()
            tv_same_distance_result.text = data.sameDistanceStat.CheckNullEmptyTo___()
            tv_trump.text = data.trumpStat.CheckNullEmptyTo___()
            tv_jockey.text = data.jockeyName.CheckNullEmptyTo___()
            tv_trainer.text = data.trainerName.CheckNullEmptyTo___()
            // The age gets the localized R.string.old text appended, so 4 becomes "4" followed by
            // that string. Without a context the age field is left untouched.
            context?.let { context ->
                val ageStr = data.horseAge?.let { age ->
                    "$age${context.resources.getString(R.string.old)}"
                } ?: "---"
                tv_horse_age.text = ageStr
            }

            context?.let {
                ev_inf.setControllerAndBuildModels(HorseDetailTodaySlideController(it, raceRunnerResponse))
            }

            tv_name.setOnClickListener {
                horseClick(EventBus.getDefault(), data.horseBrandNo ?: "")
            }

            // The jockey name is bold and clickable only when present. The else branch installs an
            // empty listener, replacing any earlier one. A null jockey id is sent as "".
            if (!data.jockeyName.isNullOrEmpty()) {
                tv_jockey.setTypeface(null, Typeface.BOLD)
                tv_jockey.setOnClickListener { jockeyClick(EventBus.getDefault(), data.hkjcJockeyId ?: "") }
            } else {
                tv_jockey.setTypeface(null, Typeface.NORMAL)
                tv_jockey.setOnClickListener {  }
            }

            if (!data.trainerName.isNullOrEmpty()) {
                tv_trainer.toEnableClickDisplay()
                tv_trainer.setOnClickListener { traineClick(EventBus.getDefault(), data.hkjcTrainerId ?: "" ) }
            } else {
                tv_trainer.toUnEnableClickDisplay()
                tv_trainer.setOnClickListener {  }
            }

            // Each icon shows only when its flag is exactly true, so null hides it.
            iv_icon_up.visibility = if(data.hasUparrow == true) View.VISIBLE else View.GONE
            iv_icon_plus.visibility = if(data.hasPlus == true) View.VISIBLE else View.GONE
            iv_icon_down.visibility = if(data.hasDownarrow == true) View.VISIBLE else View.GONE
            rl_icon_box.visibility = if(data.hasBoxN == true) View.VISIBLE else View.GONE
            iv_icon_p.visibility = if(data.hasPercentage == true) View.VISIBLE else View.GONE
            iv_icon_star.visibility = if(data.hasStar == true) View.VISIBLE else View.GONE
            // A missing box number shows "0".
            tv_box_no.text = (data.symbolBoxNumber ?: 0).toString()
        }
    }

    /**
     * Also makes the bookmark button visible, so it appears only once data has arrived.
     */
    fun setBookMarkImg(isFavouriate: Boolean) {
        iv_book_mark.visibility = View.VISIBLE
        iv_book_mark.setImageResource(if (isFavouriate) R.drawable.horse_detail_btn_bookmark_on else R.drawable.horse_detail_btn_bookmark_off)
    }

    /**
     * Only hides the progress bar, and the error string is not displayed.
     */
    override fun onError(error: String) {
        pb.visibility = View.GONE
    }

}
