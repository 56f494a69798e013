/*
 * Builds the live race list from a RaceDetailResponse that is assigned after construction. Each
 * assignment calls requestModelBuild, and nothing is built while raceDetail is null or the context
 * is gone. The order is an optional game banner, one item per runner, then, when results exist, a
 * three-button row and the result items, then timing and best times. The Subjects passed in are
 * only handed on to the banner and runner models, so events from those rows reach whoever holds
 * the Subjects.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.Epoxy.Model.GameBannerModel
import com.oblania.oblania18.Epoxy.Model.HorseListResultItemModel
import com.oblania.oblania18.Epoxy.Model.HorselistLiveBestTimeItemModel
import com.oblania.oblania18.Epoxy.Model.HorselistLiveBestTimeTitleModel
import com.oblania.oblania18.Epoxy.Model.HorselistLiveHorseItemModel
import com.oblania.oblania18.Epoxy.Model.HorselistLiveUpperTimeModel
import com.oblania.oblania18.Epoxy.Model.ThreeButtonModule
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject
import java.lang.ref.WeakReference
import java.util.Date

/**
 * The confirm and cancel subjects are kept only through the two Subject-typed fields below.
 */
class HorseListLiveController(context: Context, private val needToShowTutorial: Boolean,private val gameHorseListAsyncSubject : Subject<Int>,confirmedListBehaviorSubject : Subject<Boolean>,cancelHorseClickBehaviorSubject : ReplaySubject<Int>) : AsyncEpoxyController(){
    private val mContext = WeakReference(context)
    private val isEnableConfirmBehaviorSubject : Subject<Boolean> = confirmedListBehaviorSubject
    private val cancelHorseClickSubject : Subject<Int> = cancelHorseClickBehaviorSubject
    /**
     * Setting the value always schedules a rebuild, even when the same object is assigned again.
     */
    var raceDetail : RaceDetailResponse? = null
        set(value) {
            field = value
            requestModelBuild()
        }
    // Setter functions for the callers that assign these properties by setX(...).
    @JvmName("assignRaceDetail") fun setRaceDetail(raceDetail: RaceDetailResponse?) { this.raceDetail = raceDetail }

    override fun buildModels() {
        val context = mContext.get()
        context?.let {
            raceDetail?.let { raceDetail ->
                val runnerList = raceDetail.data?.runnerList ?: listOf()

                val haveGameTripleTrio = raceDetail.data?.haveGameTripleTrio ?: false
                raceDetail.data?.tripleTrioGame?.let { tripleTrioGame ->
                    GameBannerModel(context,tripleTrioGame,gameHorseListAsyncSubject,isEnableConfirmBehaviorSubject).id(Date().time).addIf(haveGameTripleTrio && runnerList.isNotEmpty(),this)
                }

                for (index in 0 until  runnerList.size){
                    val runner = runnerList[index]
                    // Only the second runner (index 1) is flagged, and only when
                    // needToShowTutorial is set; with fewer than two runners no item is flagged.
                    val tutorialPosition=  (needToShowTutorial && index == 1)
                    // The id is the runner's string form, so it changes whenever that runner's
                    // data changes.
                    HorselistLiveHorseItemModel(context,runner,index,tutorialPosition,haveGameTripleTrio,cancelHorseClickSubject).id(runner?.toString()).addTo(this)
                }

                // A null resultList counts as no results, so neither the buttons nor the result
                // items appear.
                if (raceDetail.data?.resultList?.isNotEmpty() ?: false){
                    val aerialReplayUrl = raceDetail.data?.aerialReplayUrl ?: ""
                    val replayUrl = raceDetail.data?.replayUrl ?: ""
                    val resultUrl = raceDetail.data?.resultUrl ?: ""
                    // Missing URLs become empty strings; the id joins all three URLs.
                    ThreeButtonModule(context,aerialReplayUrl,replayUrl,resultUrl).id("ThreeButtonModule$aerialReplayUrl$replayUrl$resultUrl").addTo(this)
                    raceDetail.data?.resultList?.forEachIndexed { index, resultItem ->
                        HorseListResultItemModel(context,resultItem,index).id("HorseListItemModel_$index$resultItem").addTo(this)
                    }
                }

                // The id embeds the standard and sectional times so it changes with them; this
                // model is added only when there are runners.
                HorselistLiveUpperTimeModel(context,raceDetail).id("HorselistLiveUpperTimeModel${raceDetail.data?.standrardTime}${raceDetail.data?.sectionalTimes}").addIf(runnerList.isNotEmpty(),this)
                val bestTimeList = raceDetail.data?.bestTime?.filterNotNull() ?: listOf()

                // Title and items share one condition, so they appear together or not at all.
                HorselistLiveBestTimeTitleModel(context).id("HorselistLiveBestTimeTitleModel$bestTimeList").addIf(bestTimeList.isNotEmpty(),this)
                HorselistLiveBestTimeItemModel(context, bestTimeList).id("HorselistLiveBestTimeItemModel$bestTimeList").addIf(bestTimeList.isNotEmpty(),this)

            }
        }
    }
}
