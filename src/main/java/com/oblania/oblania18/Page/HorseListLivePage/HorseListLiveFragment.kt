/*
 * Shows a pager of the races in one meeting and, for the current race, an Epoxy list of its
 * runners together with a triple trio game section. onViewCreated builds three Rx subjects, hands
 * them to HorseListLiveController and asks the presenter for race data. The presenter answers
 * through the View callbacks (displayRaceList, displayResult, displayTheSelectRaceNo, onError and
 * the game callbacks). EventBus messages from the list items are turned into presenter calls or
 * MainActivity navigation. Every request uses currentRaceNo once a pager page has been selected,
 * and otherwise the raceNo argument.
 */
package com.oblania.oblania18.Page.HorseListLivePage

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.oblania.oblania18.Adapter.RaceVPAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.EventBusMessage.GameDetailClickEvent
import com.oblania.oblania18.DataClass.EventBusMessage.HorseDotButtonClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HorseGameSelectClicInRuunerMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HorseGameSelectClickInGameBannerMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HorseListLiveHorseItemMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HorseListLivetutorialMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HorseNotesUpadtedMessage
import com.oblania.oblania18.DataClass.EventBusMessage.JoinGameMessage
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.DataClass.ResponseAndRunnerNoListHolder
import com.oblania.oblania18.Epoxy.Controler.HorseListLiveController
import com.oblania.oblania18.Epoxy.Model.HorselistLiveHorseItemModel
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import kotlinx.android.synthetic.main.fragment_horse_list_live.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance

class HorseListLiveFragment: MVPFragment<HorseListLiveContract.Presenter>(), HorseListLiveContract.View {

    companion object {

        /**
         * Builds the fragment through the FragmentArgs builder: meeting and race numbers are
         * required arguments, and the season code is optional and may be null.
         */
        fun newInstance(meetinhNo:String, raceNo:String, sessonCode:String?):HorseListLiveFragment{

            return HorseListLiveFragmentBuilder(meetinhNo, raceNo).seasonCode(sessonCode).build()
        }

    }

    // -- For DI --
    override val presenter: HorseListLiveContract.Presenter by instance()

    // -- For Top Bar --
    override var topBarBackButtonVisibility: Int = View.VISIBLE

    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE

    override var topBarIndexButtonVisibility: Int = View.VISIBLE

    override var topBarVisibility: Int = View.VISIBLE

    override var topBarColor: Int? = R.color.deepRed

    override var topBarTitleTextColor: Int? = R.color.whiteThree

    override var bottomBarVisibility: Int = View.VISIBLE

    @Arg
    var meetingNo:String? = null

    @Arg
    var raceNo:String? = null

    /**
     * Race number last selected in the pager; it overrides the raceNo argument in every request
     * and stays null until displayTheSelectRaceNo runs.
     */
    private var currentRaceNo:Int? = null

    @Arg(required = false)
    var seasonCode:String? = null

    /**
     * Runner numbers from the latest displayResult, passed on to the horse detail page; an empty
     * list is sent while this is still null.
     */
    private var currentRunnerNoList:List<Int>? = null

    private var horseListLivecontroller: HorseListLiveController? = null

    /**
     * Carries no data: each onNext(0) only tells the controller that the game horse list has
     * changed.
     */
    private var gameHorseListBehaviorSubject:BehaviorSubject<Int>? = null

    /**
     * Whether the controller should enable the game confirm action, as computed in displayResult
     * or turned off by submitSuccess.
     */
    private var isEnableConfirmBehaviorSubject:BehaviorSubject<Boolean>? = null

    /**
     * Replays up to 1000 earlier cancel signals to any subscriber that joins later.
     */
    private var cancelHorseClickBehaviorSubject:ReplaySubject<Int>? = null

    private var needToShowTutorialForHorseListResult = true

    private var needToShowTutorialForTheHoseListLivetutorial = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_horse_list_live, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three subjects are recreated on every view creation, so a controller built for a new
        // view never shares streams with an old one.
        this.gameHorseListBehaviorSubject = BehaviorSubject.create()

        this.isEnableConfirmBehaviorSubject = BehaviorSubject.create()

        this.needToShowTutorialForTheHoseListLivetutorial = StaticMethodObject.getInstance().getIsHorseListLiveTutorialNeed()
        this.needToShowTutorialForHorseListResult = StaticMethodObject.getInstance().getIsHorseListResultTutorialNeed()

        this.cancelHorseClickBehaviorSubject = ReplaySubject.create<Int>(1000)

        // The stored flag is cleared at once, but the local value stays true so that this view can
        // still show the tutorial at the check below.
        if (needToShowTutorialForHorseListResult) {
            StaticMethodObject.getInstance().setIsHorseListResultTutorialNeed(false)
        }


        sr_vertical.setOnRefreshListener { onRefresh() }

        setHideAndShowBottomBarListener(ev_vertical)

        presenter.setView(this)

        (activity as MainActivity).setToolBarTitle(getString(R.string.horse_race_list))

        val context = this.context
        val gameHorseListSubject = this.gameHorseListBehaviorSubject
        val isEnableConfirmSubject = this.isEnableConfirmBehaviorSubject
        val cancelSubject = this.cancelHorseClickBehaviorSubject


        // The subjects were just assigned, so in practice only a null context skips building the
        // controller, and with it the list.
        if (context != null && gameHorseListSubject != null && isEnableConfirmSubject != null && cancelSubject != null) {
            horseListLivecontroller = HorseListLiveController(context, needToShowTutorialForTheHoseListLivetutorial, gameHorseListSubject, isEnableConfirmSubject, cancelSubject)

        }

        horseListLivecontroller?.let {controller ->

            ev_vertical.setControllerAndBuildModels(controller)
        }

        pb.visibility = View.VISIBLE

        // This is computed before raceNo is overwritten. When the view is recreated with
        // currentRaceNo 3 and the argument "1", both the request and the argument switch to race
        // 3.
        val raceNoToBeUsed = currentRaceNo?.toString() ?: raceNo

        currentRaceNo?.let {

            raceNo = it.toString()
        }

        context?.let {

            presenter.requestRaceInfForceUpdate(it, seasonCode, meetingNo ?: "", raceNoToBeUsed ?: "", false)
        }


        // The live tutorial starts only when both tutorials are still pending for this user.
        if (needToShowTutorialForHorseListResult && needToShowTutorialForTheHoseListLivetutorial) {
            (activity as MainActivity).showHorseListLivetutorial()

        }
    }

    /**
     * Hides the progress bar, sets a fresh adapter and jumps the pager to the current race.
     */
    override fun displayRaceList(raceList: List<RaceDetailResponse.Data.Race>) {

        pb.visibility = View.GONE

        context?.let {

            val raceVPAdapter = RaceVPAdapter(it, raceList)

            vp_race.adapter = raceVPAdapter

            // The page index is the race number minus one, so race 2 opens page 1; this relies on
            // races being numbered from 1 in pager order.
            val currentNeetToDisplay = currentRaceNo ?: raceNo?.toInt()

            currentNeetToDisplay?.let { position ->

                presenter.cancellistenToTheVpScroll(vp_race)

                // The presenter stops watching pager scrolls for this jump without animation and
                // resumes afterwards.
                vp_race.setCurrentItem(position - 1, false)

                presenter.listenToTheVpScroll(vp_race)
            }

        }

    }

    override fun displayResult(responseAndRunnerNoListHolder: ResponseAndRunnerNoListHolder) {

        sr_vertical.isRefreshing = false

        pb.visibility = View.GONE

        this.currentRunnerNoList = responseAndRunnerNoListHolder.runnerNoList

        val raceDetailResponse = responseAndRunnerNoListHolder.raceDetailResponse

        // Shared static on the item model: the number of horses already in the game list, or 0
        // when the game or its list is absent.
        HorselistLiveHorseItemModel.selectedGameHorseNo = raceDetailResponse.data?.tripleTrioGame?.horseList?.size ?:0

        horseListLivecontroller?.setRaceDetail(raceDetailResponse)

        this.gameHorseListBehaviorSubject?.onNext(0)

        // Confirm is enabled only for an unconfirmed game with at least five horses: 4 horses
        // gives false, 5 unconfirmed gives true, and any count with confirmList true gives false.
        val shouldEnable = if (raceDetailResponse.data?.tripleTrioGame?.confirmList != true) {

            (raceDetailResponse.data?.tripleTrioGame?.horseList?.size ?: 0) >= 5

        } else {
            false
        }

        this.isEnableConfirmBehaviorSubject?.onNext(shouldEnable)

    }

    /**
     * Called after a pager page selection: it remembers the race and force-reloads it with the
     * last flag set to true.
     */
    override fun displayTheSelectRaceNo(raceNo:Int?) {

        sr_vertical.isRefreshing = false
        this.currentRaceNo = raceNo
        pb.visibility = View.VISIBLE

        context?.let {

            presenter.requestRaceInfForceUpdate(it, seasonCode, meetingNo ?: "", raceNo?.toString() ?: "", true)
        }
    }

    /**
     * Ends both loading indicators and shows the error text in a dialog with an empty title.
     */
    override fun onError(error: String) {

        sr_vertical.isRefreshing = false
        pb.visibility = View.GONE

        context?.let {

            StaticMethodObject.getInstance().showDialog(it, "", error, null)
        }
    }

    /**
     * Repeats the race request for the race number that the presenter passes back.
     */
    override fun callrequestRaceInfForceUpdateAgain(currentRaceNo: String) {

        context?.let {

            presenter.requestRaceInfForceUpdate(it,  seasonCode, meetingNo ?: "", currentRaceNo, false)

        }
    }

    /**
     * Receives the on-screen positions of the bookmark and circle; the flag is cleared first, so
     * this overlay appears at most once per fragment instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bookMarkAndCirclePositionUpdate(event:HorseListLivetutorialMessage) {

        Log.d("AndCirclePositionUpdate", "Book X:${event.bookMarkX} Y:${event.bookMarkY} Circle X:${event.circleX} Y:${event.circleY}")

        if (needToShowTutorialForTheHoseListLivetutorial) {

            needToShowTutorialForTheHoseListLivetutorial = false

            (activity as MainActivity).showHorseListLivetutorialBookMarkAndCircleItem(event.bookMarkX, event.bookMarkY, event.circleX, event.circleY)

        }

    }

    /**
     * Opens horse detail for the tapped position, using the same race number rule as the requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun horseListLiveItemClick(event:HorseListLiveHorseItemMessage) {

        val raceNoEdit = currentRaceNo?.toString() ?: raceNo

        (activity as MainActivity).startHorseDetailTodayEmptyFragment(event.itemPosition, meetingNo ?: "", raceNoEdit ?: "", currentRunnerNoList ?: listOf(), seasonCode)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun horseDotButtonClick(event:HorseDotButtonClickMessage) {

        (activity as MainActivity).showTheHorseNotesPopup(event.item, event.itemPosition)

    }

    /**
     * Pushes the fixture date and meeting number into the presenter's dbSubject, if it exists, so
     * the notes data can be reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun horseNoteUpdated(event:HorseNotesUpadtedMessage) {

        presenter.dbSubject?.onNext(Pair(event.fixtureDate, event.meetingNo))

    }

    /**
     * The presenter's local selection is updated first and the change is then sent to the server;
     * the progress bar stays visible until changeGameChoiceSuccess. A missing meeting or race
     * number is sent as 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gameHorseSelectedInRunner(event:HorseGameSelectClicInRuunerMessage) {

        val gameHorse = event.gameHorse

        presenter.gameHorseClickInRunner(gameHorse, event.toBeSelected)

        context?.let {

            pb.visibility = View.VISIBLE

            presenter.changeGameChoice(it, seasonCode, meetingNo?.toInt() ?: 0, currentRaceNo ?: raceNo?.toInt() ?: 0, gameHorse.horseBrandNo ?: "")

        }

    }

    /**
     * Emits on the replay subject so the controller can refresh the runners' join state.
     */
    override fun displayNewStateForRunnerJoinStateChange() {

        this.cancelHorseClickBehaviorSubject?.onNext(0)

    }

    /**
     * Same flow as gameHorseSelectedInRunner, but the presenter is told that the click came from
     * the game banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gameHorseSelectedInGameBanner(event:HorseGameSelectClickInGameBannerMessage) {

        presenter.gameHorseClickInGammber(event.gameHorse, event.toBeSelected)

        val gameHorse = event.gameHorse

        context?.let {

            pb.visibility = View.VISIBLE

            presenter.changeGameChoice(it, seasonCode, meetingNo?.toInt() ?: 0, currentRaceNo ?: raceNo?.toInt() ?: 0, gameHorse.horseBrandNo ?: "")

        }

    }

    /**
     * The action is registered before checkHasUserName runs, so it is in place for that check.
     * Inside it, a confirm dialog submits the game choice on the positive button, and both buttons
     * close the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun joinGameClicked(event: JoinGameMessage) {

        context?.let {


            checkUserNameHelper.registerHaveUserNameAction {

                val needHaveUseNameDialogMessage = it.resources.getString(R.string.join_game_message)

                StaticMethodObject.getInstance().showTwonButtonDialogConfirmCancel(it, "", needHaveUseNameDialogMessage, DialogInterface.OnClickListener { dialog, _ ->

                    presenter.submitGameChoice(it, seasonCode, meetingNo?.toInt() ?: 0, currentRaceNo ?: raceNo?.toInt() ?: 0)

                    dialog.dismiss()

                },  DialogInterface.OnClickListener { dialog, _ ->

                    dialog.dismiss()

                })
            }

            checkUserNameHelper.checkHasUserName(it)

        }

    }

    /**
     * Uses the same username-check pattern as joinGameClicked before opening the game landing page
     * for the campaign.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gameDetailClick(event: GameDetailClickEvent) {

        context?.let {

            checkUserNameHelper.registerHaveUserNameAction {

                (activity as MainActivity).startGameLandingPage(event.campaignId.toString())

            }

            checkUserNameHelper.checkHasUserName(it)

        }

    }

    /**
     * Signals the controller to redraw the game horse list.
     */
    override fun displayNewGameHorseList() {

        this.gameHorseListBehaviorSubject?.onNext(0)

    }

    /**
     * After a successful submit the confirm action is disabled.
     */
    override fun submitSuccess() {

        this.isEnableConfirmBehaviorSubject?.onNext(false)

    }

    override fun changeGameChoiceSuccess() {

        pb.visibility = View.GONE

    }

    /**
     * Pull-to-refresh reloads the current race with the last flag set to false; the spinner is
     * stopped later by displayResult or onError.
     */
    private fun onRefresh() {

        context?.let {

            val currentNeetToDisplay = currentRaceNo?.toString() ?: raceNo

            presenter.requestRaceInfForceUpdate(it, seasonCode, meetingNo ?: "", currentNeetToDisplay ?: "", false)

        }

    }


}
