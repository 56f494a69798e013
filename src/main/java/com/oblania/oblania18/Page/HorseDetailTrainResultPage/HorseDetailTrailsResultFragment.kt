/*
 * Shows the result of one barrier trial for a horse. When the view is created, the fragment
 * registers itself with the injected presenter, sets the host activity's toolbar, shows a spinner
 * and requests the trial details for the runner id argument. The result comes back through
 * displayHorseDetailToday or onError, and both hide the spinner first. displayHorseDetailToday
 * fills the text fields and links the jockey, trainer and placed horses to EventBus click helpers.
 * It also rebuilds the first-four list and sets up the activity's replay button from the first
 * video.
 */
package com.oblania.oblania18.Page.HorseDetailTrainResultPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.BarrierTrialDetailResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.playVideo
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toOrderString
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.Font.SemiboldTextView
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.find
import org.jetbrains.anko.textColor
import org.kodein.di.generic.instance

class HorseDetailTrailsResultFragment : MVPFragment<HorseDetailTrailResultContract.Presenter>(), HorseDetailTrailResultContract.View, View.OnClickListener {


    /**
     * Resolved lazily through Kodein on first access, so the injector must be reachable before
     * onViewCreated touches it.
     */
    override val presenter: HorseDetailTrailResultContract.Presenter by instance()


    /**
     * Base-class overrides that set how the top and bottom bars look while this page is shown.
     */
    override var topBarVisibility: Int = View.VISIBLE
    override var topBarBackButtonVisibility: Int = View.VISIBLE
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE

    override var topBarColor: Int? = R.color.deepRed
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var bottomBarVisibility: Int = View.VISIBLE

    /**
     * Filled by the generated builder from the fragment arguments; newInstance passes this and
     * horseName to the builder's constructor.
     */
    @Arg
    var barrierTrialRunnerId:String? = null

    @Arg
    var horseName:String? = null

    /**
     * Optional argument, only forwarded to playVideo when the replay button is pressed.
     */
    @Arg(required = false)
    var profileImage :String? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_horse_detail_trail_result, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before the request is sent, so the presenter has a target for its
        // callback.
        presenter.setView(this)

        (activity as MainActivity).apply {
            infButtonOnWithNoClickEvent()
            setToolBarTitle(this@HorseDetailTrailsResultFragment.horseName ?: "")

        }

        val rootScrollView = requireView().find<NestedScrollView>(R.id.nv_scroll)

        setHideAndShowBottomBarListener(rootScrollView)

        requireView().find<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        // The request is only sent when a context is attached and the runner id is non-null;
        // otherwise the spinner stays visible.
        context?.let { ctx ->
            barrierTrialRunnerId?.let {
                presenter.requestHorseDetailToday(ctx, it)
            }
        }



    }

    //load horse detail UI
    override fun displayHorseDetailToday(barrierTrialDetailResponse: BarrierTrialDetailResponse) {

        // The spinner is hidden before the null checks, so it disappears even when the response
        // has no data.
        requireView().find<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let {


            // When data is null, every field keeps whatever it showed before.
            barrierTrialDetailResponse.data?.let {parentData->

                with(requireView())  {

                    find<LightTextView>(R.id.tv_date).text = CheckNullEmptyTo___(parentData.trialDate)
                    find<LightTextView>(R.id.tv_road_name).text = CheckNullEmptyTo___(parentData.track)
                    // The track label's colour depends on trackCode, independently of the track
                    // text.
                    find<LightTextView>(R.id.tv_road_name).textColor = StaticMethodObject.getInstance().getTrackDarkerColor(it,parentData.trackCode)

                    // A distance of 1000 shows "1000" followed by the R.string.m text; a null
                    // distance shows an empty string.
                    find<LightTextView>(R.id.tv_distance).text = if (parentData.distance != null) parentData.distance.toString() +  it.getString(R.string.m) else ""
                    find<LightTextView>(R.id.tv_result).text = CheckNullEmptyTo___(parentData.position)
                    find<LightTextView>(R.id.tv_rank).text = CheckNullEmptyTo___(parentData.finishPosition)
                    find<LightTextView>(R.id.tv_gear).text = if ( parentData.barrierDrawNo  != null) ( parentData.barrierDrawNo ).toString() else ""
                    find<LightTextView>(R.id.tv_level).text = CheckNullEmptyTo___(parentData.groupCode)
                    find<LightTextView>(R.id.tv_place_state).text = CheckNullEmptyTo___(parentData.going)
                    find<SemiboldTextView>(R.id.tv_jcokey).text = CheckNullEmptyTo___(parentData.jockeyName)
                    find<SemiboldTextView>(R.id.tv_trainner).text = CheckNullEmptyTo___(parentData.trainerName)
                    find<LightTextView>(R.id.tv_head_horse_distance).text = CheckNullEmptyTo___(parentData.lengthBehindWinner)

                    find<LightTextView>(R.id.tv_finish_time).text = CheckNullEmptyTo___(parentData.runTime)

                    find<LightTextView>(R.id.tv_path_position).text = CheckNullEmptyTo___(parentData.runningPosition)



                    //Jockey and trainer
                    if (parentData.hkjcJockeyId.isNullOrEmpty()){
                        find<SemiboldTextView>(R.id.tv_jcokey).setOnClickListener(null)
                        find<SemiboldTextView>(R.id.tv_jcokey).toUnEnableClickDisplay()
                    }else{
                        find<SemiboldTextView>(R.id.tv_jcokey).setOnClickListener {
                            EventBus.getDefault().jockeyClick(parentData.hkjcJockeyId?:"")
                        }
                        find<SemiboldTextView>(R.id.tv_jcokey).toEnableClickDisplay()
                    }

                    if (parentData.hkjcTrainerId.isNullOrEmpty()){
                        find<SemiboldTextView>(R.id.tv_trainner).setOnClickListener(null)
                        find<SemiboldTextView>(R.id.tv_trainner).toUnEnableClickDisplay()

                    }else{
                        find<SemiboldTextView>(R.id.tv_trainner).setOnClickListener {
                            EventBus.getDefault().traineClick(parentData.hkjcTrainerId?:"")
                        }
                        find<SemiboldTextView>(R.id.tv_trainner).toEnableClickDisplay()

                    }


                    //1st 2nd 3th 4th horse

                    val firstFourList = parentData.firstFour?.filterNotNull() ?: emptyList()

                    // The container is cleared first so that repeated responses do not stack
                    // duplicate rows.
                    requireView().find<LinearLayout>(R.id.ll_order_container).removeAllViews()

                    firstFourList.forEach {

                        requireView().find<LinearLayout>(R.id.ll_order_container).addLOrderItem(it)

                    }

                    // Only the first video is used; if its url is null, the replay action plays an
                    // empty url.
                    var videoUrl = ""

                    // When videoList is null, the replay button's visibility and handler are left
                    // as they were.
                    parentData.videoList?.let {
                        if (it.isNotEmpty()) {

                            videoUrl = it[0]?.videoUrl?:""
                            (activity as MainActivity).apply {
                                setReplayButtonVisibility(View.VISIBLE)
                                setTopBarReplayButtonClickFunction {
                                    EventBus.getDefault().playVideo(videoUrl,false,profileImage)
                                }
                            }
                        }else{
                            (activity as MainActivity).apply {
                                setReplayButtonVisibility(View.GONE)
                                // Replaces the handler with a no-op so that a handler set for an
                                // earlier response cannot fire.
                                setTopBarReplayButtonClickFunction {  }
                            }
                        }
                    }



                }
            }

        }
    }


    override fun onError(error: String) {

        // Hides the spinner, then shows the error text in a dialog with an empty title, but only
        // while a context is attached.
        requireView().find<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let {
            StaticMethodObject.getInstance().showDialog(it,"",error,null)
        }

    }


    /**
     * Inflates a row against this container without attaching it, which gives it the container's
     * layout params, then appends it. For a finalPosition of 2, the label is the result of
     * 2.toOrderString in the current language followed by ": ". If the fragment has no context,
     * the label keeps its layout default. Tapping the name sends horseClick with horseBrandNo, or
     * an empty string when that is null.
     */
    private fun ViewGroup.addLOrderItem(firstFourItem: BarrierTrialDetailResponse.Data.FirstFour) {
        val view =  LayoutInflater.from(context).inflate(R.layout.horse_detail_order_item_layout, this, false)

        val tvIcon = view.findViewById<View>(R.id.tv_order) as TextView
        val tvHorseName =  view.findViewById<View>(R.id.tv_name) as TextView

        tvHorseName.text = firstFourItem.horseName?:"" as CharSequence
        this@HorseDetailTrailsResultFragment.context?.let {
            tvIcon.text = ((firstFourItem.finalPosition?.toInt()?.toOrderString(it, LocaleHelper.getLanguage(it)) ?: "") + ": ") as CharSequence
        }

        tvHorseName.setOnClickListener {
            EventBus.getDefault().horseClick(firstFourItem.horseBrandNo?:"")
        }
        this.addView(view)
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {


            }
        }
    }

    companion object{
        /**
         * The two required arguments go to the builder constructor, and profileImage is set
         * separately because it may be null.
         */
        fun newInstance(barrierTrialRunnerId:String,horseName : String, profileImage:String?) = HorseDetailTrailsResultFragmentBuilder(barrierTrialRunnerId,horseName).profileImage(profileImage).build()
    }

}
