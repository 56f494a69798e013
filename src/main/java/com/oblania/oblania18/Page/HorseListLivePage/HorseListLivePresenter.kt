/*
 * Presenter for a live race screen that loads one race's detail, attaches each runner's saved
 * horse note from the Room database, and then keeps two pollers running: odds every
 * OOD_API_UPDATE_PERIOD seconds and race status every AUTO_REFRESH_RACE_STATUS_S seconds. Either
 * poller can lead to a full reload, through onError or through the view. Every subscription goes
 * into the shared disposables, so a reload cancels the running pollers before starting new ones.
 * The triple-trio game methods edit the loaded race detail in place and then ask the view to
 * redraw. setView must come first, because every result is sent through a nullable view and is
 * dropped while it is null.
 */
package com.oblania.oblania18.Page.HorseListLivePage

import android.content.Context
import android.util.Log

import androidx.viewpager.widget.ViewPager

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.Expection.NeedForceUpdateBecauseBrandNotSamerOrScratchedException
import com.oblania.oblania18.DataClass.GsonObject.ChangeGameTripleTrioChoiceResponse
import com.oblania.oblania18.DataClass.GsonObject.ChangeGameTripleTrioConfirmationResponse
import com.oblania.oblania18.DataClass.GsonObject.GetRaceOddsresponse
import com.oblania.oblania18.DataClass.GsonObject.GetRaceStatusResponse
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.DataClass.ResponseAndRunnerNoListHolder
import com.oblania.oblania18.SQLRoom.HorseNotesData
import com.oblania.oblania18.SQLRoom.HorseNotesDataDatabase
import com.oblania.oblania18.Util.StaticIntAndString.AUTO_REFRESH_RACE_STATUS_S
import com.oblania.oblania18.Util.StaticIntAndString.OOD_API_UPDATE_PERIOD

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

class HorseListLivePresenter(override val disposables: CompositeDisposable,val apiManager:ApiManager,val horseNotesDB: HorseNotesDataDatabase):HorseListLiveContract.Presenter{

    /**
     * Set by setView and cleared by onDestory; every call goes through ?., so results that arrive
     * with no view attached are dropped.
     */
    internal var view: HorseListLiveContract.View? = null
    private var raceList:List<RaceDetailResponse.Data.Race>? = null
    /**
     * Status list from the previous status poll, and null until the first one arrives; it is not
     * reset on reload, so a restarted poller compares against it at once.
     */
    private var oldRaceList:List<GetRaceStatusResponse.Data.Race>? = null
    /**
     * Taken from the first odds emission while it is null; the scratch and brand checks compare
     * each later emission against it.
     */
    internal var oldRunnerList:List<GetRaceOddsresponse.Data.Runner>? = null

    private var gameHorseList:List<RaceDetailResponse.Data.TripleTrioGame.Horse>? = null
    /**
     * Holds the same data object that was handed to the view, so edits made through it show up
     * when the view redraws.
     */
    private var localRaceDetailResponse:RaceDetailResponse.Data? = null //當標記馬時 也會動到他

    private var mostNewRaceInf:RaceDetailResponse? = null
    private var scrollStateChangeD:Disposable? = null
    /**
     * The listener is kept so that cancellistenToTheVpScroll can remove that exact instance.
     */
    private var vpScrollListener:ViewPager.OnPageChangeListener? = null
    /**
     * manage HorseNotesDB
     */
    override var dbSubject:BehaviorSubject<Pair<String,String>>? = null

    /**
     * Does nothing if listenToTheVpScroll has not run yet.
     */
    override fun cancellistenToTheVpScroll(viewPagger: ViewPager) {
        vpScrollListener?.let { viewPagger.removeOnPageChangeListener(it) }
    }

    override fun setView(view: HorseListLiveContract.View) {
        this.view = view
    }




    override fun requestRaceInfForceUpdate(context: Context, seasonCode: String?, meetingNo: String, raceNo: String,callByVPScroll:Boolean) {
        // clear() disposes the old odds poller, status poller and notes subscription but keeps the
        // composite usable, so the subscriptions started below do not run beside the old ones.
        disposables.clear()
        apiManager.getRaceDetail(context,seasonCode,meetingNo,raceNo)
                .subscribeOn(Schedulers.io())
                .map(RaceInfForceUpdateMapper(meetingNo,raceNo,seasonCode))

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = RaceInfForceUpdateErrorHandler(this),
                        onNext = {responseAndRunnerNoListHolder ->

                            mostNewRaceInf = responseAndRunnerNoListHolder.raceDetailResponse
                            this.raceList = responseAndRunnerNoListHolder.raceDetailResponse?.data?.raceList ?: emptyList()

                            if(!callByVPScroll)
                                view?.displayRaceList(responseAndRunnerNoListHolder.raceDetailResponse?.data?.raceList ?: emptyList())
                            combineRunnerAndHorseNotesDataAndDisplay(responseAndRunnerNoListHolder)
                            requestRaceInfMayBeOnlyUpdateOddV2(context,seasonCode,meetingNo,raceNo)
                            requestRaceStatusWithAutoCall(context,seasonCode,meetingNo.toInt(),raceNo)

                            gameHorseList = responseAndRunnerNoListHolder.raceDetailResponse?.data?.tripleTrioGame?.horseList?.filterNotNull() ?: emptyList()
                            localRaceDetailResponse = responseAndRunnerNoListHolder.raceDetailResponse?.data

                        }
                )
                .addTo(disposables)
    }

    /**
     * make to one list with mark horse list map
     */
    private fun combineRunnerAndHorseNotesDataAndDisplay(responseAndRunnerNoListHolder:ResponseAndRunnerNoListHolder){
        val meetingNo = responseAndRunnerNoListHolder.raceDetailResponse?.data?.meetingNo ?: ""
        val fixtureDate = responseAndRunnerNoListHolder.raceDetailResponse?.data?.fixtureDate ?: ""
        // A new subject is made on each load, seeded with this race's (fixtureDate, meetingNo);
        // pushing another pair into dbSubject reruns the notes query and the runner merge.
        dbSubject = BehaviorSubject.createDefault(Pair(fixtureDate,meetingNo))
        val horseNotesDataObservable = dbSubject?.flatMap {
            horseNotesDB.horseNotesDataDao().findSpecificHorseNotesData(it.first!!,it.second!!).toObservable()
        } ?: Observable.just(emptyList())
        // The race side is a single fixed item, so combineLatest emits once for each notes list
        // the query yields.
        val combinedObservable = Observables.combineLatest(horseNotesDataObservable,Observable.just(responseAndRunnerNoListHolder))
        combinedObservable
                .map {
                    val horseNotesDataList = it.first
                    val responseAndRunnerNoListHolderInner = it.second
                    // Runners are changed in place, so the holder sent to displayResult (the same
                    // object as the inner one) already carries the notes.
                    val runnerList = responseAndRunnerNoListHolderInner.raceDetailResponse.data?.runnerList?.filterNotNull() ?: emptyList()
                    for(runner in runnerList){
                        val bandNO = runner.horseBrandNo
                        val fixtureDate = runner.fixtureDate
                        val meetingNo = runner.meetingNo
                        // A runner missing its brand, date or meeting number keeps whatever
                        // horseNoteData it already had.
                        if(bandNO != null && fixtureDate != null && meetingNo != null){
                            runner.horseNoteData = findHorseNotesData(bandNO,fixtureDate,meetingNo,horseNotesDataList)
                        }
                    }
                    responseAndRunnerNoListHolderInner

                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = CombineRunnerErrorHandler(this),
                        onNext = {

                            view?.displayResult(responseAndRunnerNoListHolder)
                        }
                )
                .addTo(disposables)

    }

    /**
     * Linear search that returns the first note matching brand, fixture date and meeting; with no
     * match it builds a new HorseNotesData from those three keys, so every complete runner ends up
     * with a note object.
     */
    private fun findHorseNotesData(bandNo:String,fixtureDate:String,meetingNo: String,horseNotesDataList:List<HorseNotesData>):HorseNotesData{
        for(horseNotesData in horseNotesDataList){
            if(horseNotesData.brand_no == bandNo && horseNotesData.fixtureDate == fixtureDate && horseNotesData.meeting_no == meetingNo){
                return horseNotesData
            }
        }
        return HorseNotesData(fixtureDate,bandNo,meetingNo)
    }







    override fun requestRaceInfMayBeOnlyUpdateOddV2(context: Context, seasonCode: String?, meetingNo: String, raceNo: String) {

        Log.d("CallAPiCheck","requestRaceInfMayBeOnlyUpdateOddV2")
        val logTag = "CallAPiCheck"
        val initObs = apiManager.getRaceOdds(context,seasonCode,meetingNo,raceNo)
                .map(OnlyOddInfMapper(logTag))
        // The one-argument interval first fires after one full period (with a period of 10, the
        // first refresh is at 10 s), unlike the status poller, which starts at 0.
        val autoRefreshObservable = Observable.interval(OOD_API_UPDATE_PERIOD,TimeUnit.SECONDS)
                .flatMap(AutoRefreshMapper(initObs))
        autoRefreshObservable
                .retryWhen(OddRetryWhenHandler(logTag))
                // map to the Runner list
                .map(OddRunnerListMapper(logTag))
                .map {runnerList ->
                    if(oldRunnerList== null) {
                        this.oldRunnerList = runnerList
                        runnerList
                    }
                    else {
                        // Keyed by runnerNo with null read as 0, so several runners without a
                        // number fold into one entry, the last one read.
                        val oldListMap = HashMap<Int,GetRaceOddsresponse.Data.Runner>()
                        for(runner in oldRunnerList!!){
                            val runnerNo = runner.runnerNo ?: 0
                            oldListMap[runnerNo] = runner
                        }

                        // throw error if a runner's brand changed or it has just been scratched
                        for(runner in runnerList){
                            // Runners that are new since the baseline are not checked.
                            if(oldListMap[runner.runnerNo ?: 0] != null){
                                val oldRunner = oldListMap[runner.runnerNo ?: 0]!!
                                // Example: runner 3 was brand A1 and now shows B2, so this throws;
                                // if it was running and is now scratched, it throws; if it was
                                // already scratched and still is, it passes.
                                if(oldRunner.horseBrandNo != runner.horseBrandNo || (oldRunner.status != MettingRaceListRsponseObject.Data.Race.Status.scratched && runner.status == MettingRaceListRsponseObject.Data.Race.Status.scratched))
                                    throw NeedForceUpdateBecauseBrandNotSamerOrScratchedException("NeedForceUpdateBecauseBrandNotSamerOrScratchedException")
                            }

                        }
                        runnerList
                    }
                }
                .map (OddFinalMapper)

                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = OddErrorHandler(this,context,seasonCode,meetingNo,raceNo),
                        onNext =OddResultConsumer

                )
                .addTo(disposables)


    }



    /**
     * Each page selection reports the race number at that position in raceList; before the first
     * load, raceList is null and the reported number is null.
     */
    override fun listenToTheVpScroll(viewPagger: ViewPager) {
        viewPagger.addOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                val raceNo = raceList?.get(position)?.raceNo

                view?.displayTheSelectRaceNo(raceNo)

            }


        }.also { vpScrollListener = it })
    }


    override fun requestRaceStatusWithAutoCall(context: Context, seasonCode: String?, meetingNo: Int,currentRaceNo:String) {

        // The initial delay of 0 makes the first status request go out at once, and later ones
        // every AUTO_REFRESH_RACE_STATUS_S seconds.
        val obs = Observable.interval(0,AUTO_REFRESH_RACE_STATUS_S,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .flatMap {
                    apiManager.getRaceStatus(context,seasonCode,meetingNo)

                }
        obs
                .retryWhen(RetryStatusHandler())
                .map {
                    // The first poll only records the baseline and never triggers a reload.
                    if(oldRaceList == null) {
                        this.oldRaceList = it.data?.raceList?.filterNotNull()
                        return@map false
                    }
                    else {
                        var needRequestRaceInf = false
                        val oldRaceList = oldRaceList ?: emptyList()
                        val newRaceList = it.data?.raceList?.filterNotNull() ?: emptyList()
                        // Races are matched by position, so both polls must list the same races in
                        // the same order.
                        for(index in 0 until  (newRaceList.size)) {
                            // A refresh is asked for when a race that was not yet at result is now
                            // at result or closed, and its status changed since the last poll.
                            if(oldRaceList[index].status != newRaceList[index].status
                                    && oldRaceList[index].status != MettingRaceListRsponseObject.Data.Race.Status.result
                                    && (newRaceList[index].status == MettingRaceListRsponseObject.Data.Race.Status.result ||
                                            newRaceList[index].status == MettingRaceListRsponseObject.Data.Race.Status.closed)){
                                // Example: closed to result, or open to closed, sets this; result
                                // to anything does not, and neither does an unchanged status.
                                needRequestRaceInf = true
                                break
                            }
                        }
                        // The baseline moves forward on every poll after the first, so one status
                        // change leads to at most one reload request.
                        this.oldRaceList = newRaceList
                        return@map needRequestRaceInf
                    }
                }

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = RequestRaceStatusErrorHandler(this),
                        onNext = {
                            if(it){
                                // The view is asked to reload with the race number captured when
                                // this poller started.
                                view?.callrequestRaceInfForceUpdateAgain(currentRaceNo)
                            }
                        }
                ).addTo(disposables)
    }

    /**
     * The game list is updated first, then every runner with the same brand number is flagged, so
     * both lists agree before the single redraw.
     */
    override  fun gameHorseClickInGammber(horse: RaceDetailResponse.Data.TripleTrioGame.Horse, toBeSelected: Boolean){
        //更新local資訊

        gameHorseClickInRunner(horse,toBeSelected)

        val runnerList = localRaceDetailResponse?.runnerList
        if(runnerList != null){
            for(runner in runnerList){
                if(runner?.horseBrandNo == horse.horseBrandNo) runner?.inGameSelected = toBeSelected
            }
        }

        view?.displayNewStateForRunnerJoinStateChange()

    }

    override  fun gameHorseClickInRunner(clickedHorseInf:RaceDetailResponse.Data.TripleTrioGame.Horse, toBeSelected: Boolean){
        // With no loaded detail, a new empty list is built, but the assignment below does nothing
        // through the null chain, and the view is still told to redraw.
        var newGameHorseList = localRaceDetailResponse?.tripleTrioGame?.horseList?.toMutableList() ?: emptyList<RaceDetailResponse.Data.TripleTrioGame.Horse>().toMutableList()
        if(toBeSelected){
            // Duplicates are checked by horse name, so a second click on a horse that is already
            // listed adds nothing.
            if(newGameHorseList.find {it?.horseName == clickedHorseInf.horseName} == null){
                newGameHorseList.add(clickedHorseInf)
            }
        }else{
            // Removal uses the list's own remove, so it only works if the clicked object is equal
            // to an entry in the list.
            newGameHorseList.remove(clickedHorseInf)
        }


        localRaceDetailResponse?.tripleTrioGame?.horseList = newGameHorseList
        view?.displayNewGameHorseList()
    }

    /**
     * The local game list is not changed here; only the view is told when the server accepts the
     * choice.
     */
    override  fun changeGameChoice(context: Context, seasonString: String?, meetingNo: Int, raceNo: Int, horseBrandNo: String){
        apiManager.changeGameTripletrioChoice(context,seasonString,meetingNo,raceNo,horseBrandNo)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = ChangeGameChoiceErrorHandler(this),
                        onNext = {
                            view?.changeGameChoiceSuccess()
                        }
                ).addTo(disposables)
    }

    override  fun submitGameChoice(context: Context, seasonString: String?, meetingNo: Int, raceNo: Int){
        apiManager.submitGameTripletrioConfirmation(context,seasonString,meetingNo,raceNo)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = SubmitGameChoiceErrorHandler(this),
                        onNext = {
                            localRaceDetailResponse?.tripleTrioGame?.confirmList = true
                            view?.submitSuccess()
                        }
                ).addTo(disposables)
    }



    override fun unBind() {
        // Disposes only this extra handle; the shared disposables are left to the contract's
        // default unBind.
        scrollStateChangeD?.dispose()
        super.unBind()
    }

    /**
     * Only detaches the view; subscriptions keep running until unBind or the next reload clears
     * them, and their results are dropped meanwhile.
     */
    override fun onDestory() {
        view = null
    }


}
