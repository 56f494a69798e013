/*
 * Shows one runner's result in a finished race. The fragment reads meeting, race, runner and an
 * optional season from its arguments, shows a progress bar and asks the presenter for the data
 * once the view exists. The presenter then calls back either displayHorseDetailToday or onError.
 * displayHorseDetailToday fills the labels, rebuilds the first-four list and wires click listeners
 * that post navigation events on the default EventBus. onError hides the progress bar and shows a
 * dialog. Both callbacks look views up through requireView, so they must arrive while the view
 * exists, and the host activity must be a MainActivity because the code casts to it.
 */
package com.oblania.oblania18.Page.HorseDetailTodayResultPage

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.RaceResultResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.distanceClick
import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.openWebView
import com.oblania.oblania18.ExtensionFunction.startHorseListLive
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toMoney
import com.oblania.oblania18.ExtensionFunction.toOrderString
import com.oblania.oblania18.ExtensionFunction.toStNdRdThString
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.trackClick
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.Font.MediumTextView
import com.oblania.oblania18.Font.SemiboldTextView
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor
import org.kodein.di.generic.instance

@FragmentWithArgs
class HorseDetailTodayResultFragment: MVPFragment<HorseDetailTodayResultContract.Presenter>(),
    HorseDetailTodayResultContract.View {

    /**
     * The presenter is resolved lazily from the Kodein container by its contract type, so a
     * binding for HorseDetailTodayResultContract.Presenter must exist.
     */
    override val presenter: HorseDetailTodayResultContract.Presenter by instance()

    /**
     * This screen asks for a deep red top bar with a white title and back button, a visible replay
     * button and a visible bottom bar.
     */
    override var topBarVisibility: Int = View.VISIBLE
    override var topReplayButtonVisibility: Int = View.VISIBLE
    override var topBarBackButtonVisibility: Int = View.VISIBLE
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE
    override var topBarColor: Int? = R.color.deepRed
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var bottomBarVisibility: Int = View.VISIBLE

    @Arg
    var meetingNo: String? = null
    @Arg
    var raceNo: String? = null
    @Arg
    var runnerNo: Int? = null
    /**
     * This is the only optional argument, so it may stay null and is forwarded to the presenter as
     * null.
     */
    @Arg(required = false)
    var seasonCode: String? = null
    @Arg
    var horseName: String? = null

    companion object {
        fun newInstance(
            meetingNo: String,
            raceNo: String,
            runnerNo: Int,
            seasonCode: String?,
            horseName: String
        ): HorseDetailTodayResultFragment {
            // Required arguments go to the generated builder's constructor, and the optional
            // season code goes through its own setter.
            return HorseDetailTodayResultFragmentBuilder(horseName, meetingNo, raceNo, runnerNo)
                .seasonCode(seasonCode)
                .build()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_horse_detail_today_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is registered before the request starts, so the presenter has a target for its
        // callback.
        presenter.setView(this)

        (activity as MainActivity).infButtonOnWithNoClickEvent()

        (activity as MainActivity).setToolBarTitle(horseName ?: "")

        val scrollView = requireView().findViewById<NestedScrollView>(R.id.nv_scroll)
        // The scroll view is handed to the base-class helper named
        // setHideAndShowBottomBarListener.
        setHideAndShowBottomBarListener(scrollView)

        val pb = requireView().findViewById<ProgressBar>(R.id.pb)
        // The progress bar stays visible until displayHorseDetailToday or onError hides it.
        pb.visibility = View.VISIBLE

        // The request is sent only while a context is attached. Null arguments become empty
        // strings, and runnerNo 7 is sent as "7".
        context?.let {
            presenter.requestHorseDetailToday(
                it,
                seasonCode,
                meetingNo ?: "",
                raceNo ?: "",
                runnerNo?.toString() ?: ""
            )
        }

    }

    /**
     * The progress bar is hidden first. If the context or the response data is null, nothing else
     * on the screen changes.
     */
    override fun displayHorseDetailToday(raceFresult: RaceResultResponse) {
        val pb = requireView().findViewById<ProgressBar>(R.id.pb)
        pb.visibility = View.GONE


        context?.let {
            // The meeting number gets an ordinal suffix in the current app language, and that text
            // is placed into the race_number format string.
            raceFresult.data?.let { dataResponse ->

                requireView().findViewById<MediumTextView>(R.id.tv_meeting).text = String.format(
                    it.getString(R.string.race_number),
                    dataResponse.meetingNo?.toStNdRdThString(LocaleHelper.getLanguage(it))
                )
                requireView().findViewById<TextView>(R.id.tv_number).text = dataResponse.raceNo?.toString() ?: ""
                requireView().findViewById<LightTextView>(R.id.tv_date).text  = CheckNullEmptyTo___(dataResponse.meetingDate)

                requireView().findViewById<LightTextView>(R.id.tv_place).text = CheckNullEmptyTo___(dataResponse.venue)

                requireView().findViewById<SemiboldTextView>(R.id.tv_road_name).text = CheckNullEmptyTo___(dataResponse.trackCourse)
                // The track name colour is picked from the track code, so each track shows its own
                // darker shade.
                requireView().findViewById<SemiboldTextView>(R.id.tv_road_name).textColor = StaticMethodObject.instance.getTrackDarkerColor(it, dataResponse.trackCode)

                // A distance of 1200 shows as "1200" followed by the R.string.m text, and a null
                // distance leaves the label empty.
                requireView().findViewById<SemiboldTextView>(R.id.tv_distance).text = dataResponse.distance?.let { distance ->
                    distance.toString() + it.getString(R.string.m)
                } ?: ""

                requireView().findViewById<LightTextView>(R.id.tv_rank).text = CheckNullEmptyTo___(dataResponse.finishPosition)
                requireView().findViewById<LightTextView>(R.id.tv_gear).text = dataResponse.barrierNo?.toString() ?: ""
                requireView().findViewById<LightTextView>(R.id.tv_level).text = CheckNullEmptyTo___(dataResponse.classX)
                requireView().findViewById<LightTextView>(R.id.tv_place_state).text = CheckNullEmptyTo___(dataResponse.going)
                requireView().findViewById<LightTextView>(R.id.tv_jcokey).text = CheckNullEmptyTo___(dataResponse.jockeyName)
                requireView().findViewById<LightTextView>(R.id.tv_trainner).text = CheckNullEmptyTo___(dataResponse.trainerName)
                requireView().findViewById<LightTextView>(R.id.tv_head_horse_distance).text = CheckNullEmptyTo___(dataResponse.lengthBehindWinner)

                // A zero or missing win dividend hides the whole win row instead of showing 0.
                if(dataResponse.winDividend == null || dataResponse.winDividend == 0f){
                    requireView().findViewById<LinearLayout>(R.id.ll_w).visibility = View.GONE
                }
                else{
                    requireView().findViewById<LinearLayout>(R.id.ll_w).visibility = View.VISIBLE
                    requireView().findViewById<LightTextView>(R.id.tv_w).text = dataResponse.winDividend?.toMoney() ?: ""
                }


                requireView().findViewById<LightTextView>(R.id.tv_pound).text = dataResponse.handicapWeight?.toString() ?: ""

                // A zero or missing place dividend hides the place row and also sets its label to
                // "---".
                if(dataResponse.placeDividend == null || dataResponse.placeDividend == 0f){
                    requireView().findViewById<LinearLayout>(R.id.ll_p).visibility = View.GONE

                    requireView().findViewById<LightTextView>(R.id.tv_p).text = "---"
                }
                else{
                    requireView().findViewById<LinearLayout>(R.id.ll_p).visibility = View.VISIBLE
                    requireView().findViewById<LightTextView>(R.id.tv_p).text = dataResponse.placeDividend?.toMoney() ?: ""
                }


                requireView().findViewById<LightTextView>(R.id.tv_path_position).text = CheckNullEmptyTo___(dataResponse.runningPosition)
                requireView().findViewById<LightTextView>(R.id.tv_finish_time).text = CheckNullEmptyTo___(dataResponse.finishTime)
                requireView().findViewById<LightTextView>(R.id.tv_score).text = CheckNullEmptyTo___(dataResponse.rating)

                // Null entries and a null list both give no rows. The container is cleared first,
                // so a repeated callback does not duplicate earlier rows.
                val orders = dataResponse.firstFour?.filterNotNull() ?: listOf()
                requireView().findViewById<LinearLayout>(R.id.ll_order_container)
                    .removeAllViews()
                orders.forEach {
                    addLOrderItem(
                        requireView().findViewById<LinearLayout>(R.id.ll_order_container),
                        it
                    )
                }

                // The track name click sends venue and track codes as empty strings when null,
                // while the course code and course name are passed through unchanged.
                requireView().findViewById<SemiboldTextView>(R.id.tv_road_name).setOnClickListener {
                    EventBus.getDefault()
                        .trackClick(
                            dataResponse.venueCode ?: "",
                            dataResponse.trackCode ?: "",
                            dataResponse.courseCode,
                            dataResponse.trackCourse
                        )
                }

                // The jockey name is clickable only when it is not blank. Otherwise the listener
                // is removed and the label gets the disabled display style.
                if(dataResponse.jockeyName.isNullOrBlank()){
                    requireView().findViewById<LightTextView>(R.id.tv_jcokey).toUnEnableClickDisplay()
                    requireView().findViewById<LightTextView>(R.id.tv_jcokey).setOnClickListener(null)
                }
                else{
                    requireView().findViewById<LightTextView>(R.id.tv_jcokey).setOnClickListener {
                        // A missing jockey id is sent as an empty string.
                        EventBus.getDefault().jockeyClick(dataResponse.hkjcJockeyId ?: "")
                    }
                    requireView().findViewById<LightTextView>(R.id.tv_jcokey).toEnableClickDisplay()
                }

                // The distance click converts every value to a string, using an empty string for
                // null, so the event always receives five non-null strings.
                requireView().findViewById<SemiboldTextView>(R.id.tv_distance).setOnClickListener {
                    EventBus.getDefault()
                        .distanceClick(
                            dataResponse.venueCode ?: "",
                            dataResponse.trackCode ?: "",
                            dataResponse.courseCode ?: "",
                            dataResponse.distance?.toString() ?: "",
                            dataResponse.trackCourse ?: ""
                        )
                }

                // Trainer clickability is shown by a bold or normal typeface, not by the
                // enable/disable display helpers used for the jockey.
                if(dataResponse.trainerName.isNullOrBlank()){
                    requireView().findViewById<LightTextView>(R.id.tv_trainner).setOnClickListener(null)
                    requireView().findViewById<LightTextView>(R.id.tv_trainner).setTypeface(null, Typeface.NORMAL)
                }
                else{
                    requireView().findViewById<LightTextView>(R.id.tv_trainner).setOnClickListener {
                        EventBus.getDefault().traineClick(dataResponse.hkjcTrainerId ?: "")
                    }
                    requireView().findViewById<LightTextView>(R.id.tv_trainner).setTypeface(null, Typeface.BOLD)
                }

                // The period container opens the race list for the season, meeting and race taken
                // from the response, not from the fragment's arguments.
                requireView().findViewById<RelativeLayout>(R.id.rl_period_container).setOnClickListener {
                    EventBus.getDefault().startHorseListLive(
                        dataResponse.seasonCode ?: "",
                        dataResponse.meetingNo?.toString() ?: "",
                        dataResponse.raceNo?.toString() ?: ""
                    )
                }

                // A replay handler is installed only when the response has a replay URL. Without
                // one, the activity's replay button keeps whatever handler it already had.
                dataResponse.replayUrl?.let { replayURl ->
                    (activity as MainActivity).setTopBarReplayButtonClickFunction {
                        EventBus.getDefault().openWebView(replayURl)
                    }

                }

            }
        }

    }

    /**
     * The progress bar is hidden here too, so a failed request does not leave the spinner running.
     */
    override fun onError(error: String) {
        val pb = requireView().findViewById<ProgressBar>(R.id.pb)
        pb.visibility = View.GONE


        context?.let {
            // The dialog has an empty title and shows the error text as its message.
            StaticMethodObject.instance.showDialog(
                it,
                "",
                error,
                null
            )
        }

    }

    /**
     * One first-four row is inflated per call. It is inflated with attachToRoot false and then
     * added explicitly at the end of the container, which keeps the rows in list order.
     */
    private fun addLOrderItem(
        container: ViewGroup,
        firstFourItem: RaceResultResponse.Data.FirstFour
    ) {
        val inflateView = LayoutInflater.from(context)
        val itemView = inflateView.inflate(R.layout.horse_detail_order_item_layout, container, false)

        val tvOrder = itemView.findViewById<View>(R.id.tv_order) as TextView
        val tvName = itemView.findViewById<View>(R.id.tv_name) as TextView

        tvName.text = firstFourItem.horseName ?: ""

        // The order label is the finish position formatted for the current language, followed by
        // ": ". Without a context, the label keeps its layout text.
        context?.let {context->
            tvOrder.text = "${firstFourItem.finishPosition?.toOrderString(context, LocaleHelper.getLanguage(context)) ?: ""}: "
        }

        // Only rows with a horse brand number get a click listener and the enabled display style,
        // and the others are shown as not clickable.
        if(firstFourItem.horseBrandNo.isNullOrEmpty()){
            tvName.setOnClickListener(null)
            tvName.toUnEnableClickDisplay()
        }
        else{
            tvName.setOnClickListener {
                EventBus.getDefault().horseClick(firstFourItem.horseBrandNo ?: "")
            }
            tvName.toEnableClickDisplay()
        }

        // The row is appended after any earlier rows, so the first-four entries appear in the
        // order the response lists them.
        container.addView(itemView)

    }
}
