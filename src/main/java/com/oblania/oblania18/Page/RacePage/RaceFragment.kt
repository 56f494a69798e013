/*
 * Shows a meeting's race list. When the view is created it sets up the hosting MainActivity's
 * toolbar and buttons, builds a RaceControler for the Epoxy list, shows the progress bar and asks
 * the presenter for race data. The presenter answers through displayRaceInf or onError, and both
 * hide the progress bar and stop the swipe-refresh spinner. Swipe-to-refresh and
 * callRequestRaceInfAgain send the same request with the same arguments. The news banner keeps its
 * last shown text in the view's tag, so the same news is not set twice.
 */
package com.oblania.oblania18.Page.RacePage

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.EventBusMessage.ViewPassMessage
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.Epoxy.Controler.RaceControler
import com.oblania.oblania18.ExtensionFunction.getXYArrayrelativeToScreen
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.MemorySave
import com.oblania.oblania18.Util.StaticMethodObject
import kotlinx.android.synthetic.main.fragment_race.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance

@FragmentWithArgs
class RaceFragment: MVPFragment<RaceContract.Presenter>(), RaceContract.View {

    override val presenter:RaceContract.Presenter by instance()
    @Arg
    var isLivae: Boolean = false
    @Arg(required = false)
    var seasonCode:String? = null
    @Arg
    var mettingNo:String = 0.toString()

    private var raceController: RaceControler? = null

    companion object {

        fun newInstance(
            isLive:Boolean,
            meetingNo:String = "0",
            seasoncode:String? = null
        ): RaceFragment {
            // isLive and meetingNo are required @Arg values, so they go into the builder
            // constructor, while the optional seasonCode is passed through its own setter.
            return RaceFragmentBuilder(isLive, meetingNo)
                .seasonCode(seasoncode)
                .build()
        }
    }

    override var topBarVisibility = View.VISIBLE
    override var topBarHorseButtonVisibility = View.VISIBLE
    override var topBarTrainButtonVisibility = View.VISIBLE
    override var topBarCalenderButtonVisibility = View.VISIBLE
    override var topBarColor: Int? = R.color.deepRed
    override var topBarBackButtonColor = BackButtonColor.WHITE
    override var topBarTitleTextColor:Int? = R.color.whiteThree
    override var bottomBarVisibility = View.VISIBLE


    var showTutorial = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        return inflater.inflate(R.layout.fragment_race, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).infButtonOnWithNoClickEvent()

        // Only a non-live list gets a visible back button.
        if (!isLivae){
            (activity as MainActivity).setBackVisibility(View.VISIBLE)
        }

        // The stored tutorial flag is read before the controller is built because RaceControler
        // takes it when it is constructed.
        showTutorial = StaticMethodObject.getInstance().getIsRunTutorialNeed()

        (activity as MainActivity).setToolBarTitle(getString(R.string.horse_race_list))
        (activity as MainActivity).setCalendarButtonClickFunction(View.OnClickListener {
            (activity as MainActivity).startCalenderFragment()
        })

        presenter.setView(this)

        // If the fragment has no context, the controller stays null, the list gets no controller,
        // and displayRaceInf then skips passing data to it.
        raceController = context?.let { RaceControler(it,showTutorial) }

        if ( raceController != null){

            requireView().ev_race.setControllerAndBuildModels(raceController!!)
        }

        /**
         * set up the progBar
         */

        requireView().pb.visibility = (View.VISIBLE)

        // The result arrives later, through displayRaceInf on success or onError on failure.
        context?.let { presenter.requestRaceInf(it, seasonCode, mettingNo) }

        if (showTutorial){
            (activity as MainActivity).showRunTutorial()
        }

        requireView().sr_race.setOnRefreshListener {
            onRefresh()
        }

        setHideAndShowBottomBarListener(requireView().ev_race)

        // The popup is shown only while the MemorySave flag is false, and the flag is set right
        // away.
        if (MemorySave.haveShowPopupImageAlert == false){
            (activity as MainActivity).showAlertPopUp()
            MemorySave.haveShowPopupImageAlert = true
        }
    }

    private fun onRefresh(){
        context?.let { presenter.requestRaceInf(it, seasonCode, mettingNo) }
    }

    override fun displayRaceInf(mettinhRaceListResponse: MettingRaceListRsponseObject) {

        requireView().pb.visibility = (View.GONE)
        requireView().sr_race.isRefreshing = false

        // Missing data or missing news becomes an empty string, which hides the banner and clears
        // the tag.
        val instantNews:String = mettinhRaceListResponse.data?.instantNews ?: ""
        val htmlHtml = Html.fromHtml(instantNews)

        var shownNews = ""
        requireView().tv_scroll.tag?.let {
            shownNews = it as String
        }

        // If the tag already holds "A" and the news is "A" again, nothing is touched and the
        // marquee keeps running; news "B" replaces both the text and the tag.
        if (instantNews.isNotEmpty()){
            if (instantNews != shownNews){
                requireView().rl_scroll_text_container.visibility = View.VISIBLE
                // A TextView only runs its marquee while it is selected.
                requireView().tv_scroll.isSelected = true
                requireView().tv_scroll.setText(htmlHtml)
                requireView().tv_scroll.tag = instantNews
                requireView().tv_scroll.isSelected = true
            }
        }else {
            requireView().rl_scroll_text_container.visibility = View.GONE
            requireView().tv_scroll.tag = null
        }

        mettinhRaceListResponse.data?.let {
            raceController?.setRaceMeetinginf(it)
        }
    }

    /**
     * Sends the same request as onRefresh but does not show the progress bar.
     */
    override fun callRequestRaceInfAgain() {
        Log.d("AutoCallAgain", "callRequestRaceInfAgain")
        context?.let { presenter.requestRaceInf(it, seasonCode, mettingNo) }
    }

    override fun onError(error: String) {
        requireView().pb.visibility = (View.GONE)
        requireView().sr_race.isRefreshing = false
        // The error text is shown in a dialog with an empty title.
        context?.let { StaticMethodObject.getInstance().showDialog(it,"",error, null) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun viewPop(event:ViewPassMessage) {

        Log.d("viewPop",event.toString() + "  x: "
                + getXYArrayrelativeToScreen(event.view)[0] + " y:"
                + getXYArrayrelativeToScreen(event.view)[1])

        // Only the first event while the flag is true shows the tutorial step. Saving false stops
        // later events, and later creations of this view, from showing it again.
        if (showTutorial){
            showTutorial = false
            StaticMethodObject.getInstance().setIsRunTutorialNeed(showTutorial)
            (activity as MainActivity)
                .showRunTutorialMatchCountItem(
                    getXYArrayrelativeToScreen(event.view)[0],
                    getXYArrayrelativeToScreen(event.view)[1]
                )
        }
    }
}
