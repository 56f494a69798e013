/*
 * Loads a meeting's race list, builds clickable "first four" text for each race off the main
 * thread, gives the result to the view, stores the race map in MemorySave and then starts a status
 * poll for that meeting. The poll compares each tick's race statuses with the previous tick's and
 * calls the view's callRequestRaceInfAgain when a race newly becomes closed or result. Every
 * successful requestRaceInf restarts the poll. All subscriptions go into the shared disposables,
 * and the poll's own handle is also kept so that a new poll cancels the old one.
 */
package com.oblania.oblania18.Page.RacePage

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.GetRaceStatusResponse
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject.Data.Race.Status as RaceStatus
import com.oblania.oblania18.DataClass.RaceIteHashMapAndResponseHolder
import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.Page.HorseListLivePage.RetryStatusHandler
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.MemorySave
import com.oblania.oblania18.Util.StaticIntAndString.AUTO_REFRESH_RACE_STATUS_S
import com.oblania.oblania18.Util.StaticMethodObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import java.util.concurrent.TimeUnit

class RacePresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) : RaceContract.Presenter {

    override fun unBind() {
        super.unBind()
    }

    /**
     * Nullable so that results arriving after onDestory are dropped through the safe calls in
     * every callback.
     */
    private var view: RaceContract.View? = null

    override fun setView(view: RaceContract.View) {
        this.view = view
    }

    /**
     * The network call runs on the io scheduler, span building on computation, and view updates on
     * the main thread.
     */
    override fun requestRaceInf(context: Context, seasonCode: String?, mettingNo: String) {
        disposables.add(
            apiManager.getMettingRaceList(context, seasonCode, mettingNo)
                .map { meetingRaceListResponse ->
                    // Index the races by race number
                    val raceIteHashMap = HashMap<String, MettingRaceListRsponseObject.Data.Race>()
                    // A later race with the same raceNo overwrites an earlier one in the map.
                    meetingRaceListResponse.data?.raceList?.filterNotNull()?.forEach { race ->
                        raceIteHashMap[race.raceNo.toString()] = race
                    }
                    RaceIteHashMapAndResponseHolder(meetingRaceListResponse, raceIteHashMap)
                }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map {
                    // Build the clickable "first four" text of every race
                    it.meetingRaceListResponse.data?.raceList?.filterNotNull()?.forEach { race ->
                        val clickableSpanList = ArrayList<ClickableSpan>()
                        // A null firstFour becomes an empty list, so the race gets an empty span
                        // list and an empty display string.
                        val firstFour = race.firstFour?.filterNotNull() ?: emptyList()
                        firstFour.forEach { firstFourItem ->
                            clickableSpanList.add(object : ClickableSpan() {
                                override fun onClick(widget: View?) {
                                    Log.d("click", firstFourItem.horseName ?: "Empty horseName")
                                    // A runner without a brand number still gets a span, but
                                    // clicking it only logs and posts no event.
                                    if (firstFourItem.horseBrandNo.isNullOrEmpty().not()) {
                                        EventBus.getDefault().horseClick(firstFourItem.horseBrandNo!!)
                                    }
                                }

                                override fun updateDrawState(ds: TextPaint?) {
                                    super.updateDrawState(ds)
                                    if (firstFourItem.horseBrandNo.isNullOrEmpty().not()) {
                                        // Only runners that can post a click event are drawn bold;
                                        // every span drops the underline.
                                        ds?.typeface = Typeface.create("Arial", Typeface.BOLD);
                                    }
                                    ds?.isUnderlineText = false
                                    context.resources?.getColor(R.color.greyishBrown)?.let {
                                        ds?.color = it
                                    }
                                }
                            })
                        }
                        race.firstFourclickableSpanList = clickableSpanList
                        // For runners 3 "Alpha" and 7 "Beta" this gives "3 Alpha 7 Beta".
                        race.firstFourtheShowString = firstFour.joinToString(" ") { "${it.runnerNo} ${it.horseName}" }

                        val horseNameList = ArrayList<String>()
                        firstFour.forEach { first ->
                            first.horseName?.let { horseName ->
                                horseNameList.add(horseName)
                            }
                        }
                        // Null horse names are skipped here, so this list can be shorter than the
                        // span list.
                        race.firstFourMameList = horseNameList

                        var string = race.firstFourtheShowString
                        if (string.isNullOrEmpty()) {
                            string = ""
                        }
                        // Receives the display string, the names to mark and the spans, and the
                        // result is stored on the race object itself.
                        race.firstFourSpannableString = StaticMethodObject.getInstance().makeSectionOfTextBoldAndClickCable(
                            string, race.firstFourMameList, race.firstFourclickableSpanList ?: emptyList())

                    }
                    // Returns the same holder, because the races were changed in place.
                    it
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { raceInformation ->
                    view?.displayRaceInf(raceInformation.meetingRaceListResponse)

                    val raceIteHashMap = raceInformation.raceItemHashMap
                    MemorySave.raceItemHashMap = raceIteHashMap

                    requestRaceStatusWithAutoCall(context, seasonCode,
                        raceInformation.meetingRaceListResponse.data?.meetingNo ?: 0)
                }, onError = { error ->
                    error.printStackTrace()
                    ErrorHandler.handleError(error) { message -> view?.onError(message) }
                })
        )
    }

    /**
     * The previous tick's statuses. Null until the first response arrives, so the first tick never
     * triggers a reload.
     */
    private var oldRaceList: List<GetRaceStatusResponse.Data.Race>? = null
    private var dForRequestRaceStatusWithAutoCall: Disposable? = null
    override fun requestRaceStatusWithAutoCall(context: Context, seasonCode: String?, meetingNo: Int) {
        // Cancels any running poll so that only one poll per presenter is active. The disposed
        // handle stays in the composite.
        dForRequestRaceStatusWithAutoCall?.dispose()
        // Poll the race status every 30 seconds
        val source = Observable.interval(0, AUTO_REFRESH_RACE_STATUS_S, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .flatMap<GetRaceStatusResponse> {
                    // flatMap does not wait for earlier requests, so a response slower than the
                    // period can overlap with the next one.
                    apiManager.getRaceStatus(context, seasonCode, meetingNo)
                }
        // Errors pass through RetryStatusHandler first. onError below only sees what it lets
        // through.
        val d = source.retryWhen(RetryStatusHandler()).map {
                    // True when a race has newly become closed or got its result
                    var needCallTherequestRaceInfAgain = false
                    if (oldRaceList == null) {
                        oldRaceList = it.data?.raceList?.filterNotNull()
                    } else {
                        val oldList = oldRaceList ?: emptyList()
                        val newList = it.data?.raceList?.filterNotNull() ?: emptyList()
                        // Races are matched by position, and only up to the shorter list, so races
                        // added at the end are never checked.
                        for (index in 0 until minOf(oldList.size, newList.size)) {
                            val oldStastus = oldList[index].status
                            val newStastus = newList[index].status
                            // Example: old closed and new result gives true; old result and new
                            // result, or closed on both ticks, gives false.
                            if (oldStastus != newStastus && oldStastus != RaceStatus.result && (newStastus == RaceStatus.result || newStastus == RaceStatus.closed)) {
                                needCallTherequestRaceInfAgain = true
                                break
                            }
                        }
                        // The baseline moves to the new list even when the loop broke early.
                        oldRaceList = newList
                    }
                    needCallTherequestRaceInfAgain
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { needCallTherequestRaceInfAgain ->
                    when (needCallTherequestRaceInfAgain) {
                        true -> {
                            // Does nothing if the view has already been cleared.
                            view?.callRequestRaceInfAgain()

                        }
                        false -> {}
                    }
                }, onError = { error ->
                    error.printStackTrace()
                    ErrorHandler.handleError(error) { message -> view?.onError(message) }
                })
        dForRequestRaceStatusWithAutoCall = d
        // Also added to the shared disposables, so clearing them stops the poll too.
        dForRequestRaceStatusWithAutoCall?.let { disposables.add(it) }
    }


    /**
     * Only detaches the view. The request and the poll keep running until their disposables are
     * disposed.
     */
    override fun onDestory() {
        view = null
    }

}
