/*
 * Loads the EPG listing through ApiManager, turns it into a map from show date to that day's
 * programme, gives each programme item an absolute start time, and then answers day-list and
 * per-day requests from that cached map. requestTheInitEPGData has to finish before the other two
 * requests can see any data. Every subscription goes into the shared CompositeDisposable. Results
 * reach the view through null-safe calls, so once onDestory clears the view, later results are
 * dropped.
 */
package com.oblania.oblania18.Page.EPGPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.EPGResponseObject
import com.oblania.oblania18.ExtensionFunction.hhmmtoCalcender
import com.oblania.oblania18.ExtensionFunction.yyyyMMddtoCalcender

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

class EPGPresenter constructor(override val disposables: CompositeDisposable,
                               val apiManager: ApiManager) : EPGContract.Presenter {

    override var view: EPGContract.View? = null

    /**
     * Cache filled by requestTheInitEPGData. requestEPG looks days up by Calendar equality, so
     * callers should pass a key taken from this map, such as the one sent through
     * successGetTheEPGInf or displayTheDayList.
     */
    private var epgInf: Map<Calendar, EPGResponseObject.Data.ProgrammeDay.Programme>? = null

    override fun requestTheInitEPGData(context: Context) {
        val disposable = apiManager.getEpgList(context)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map {
                    // A missing data object or programme list becomes an error, which ends up in
                    // the onError branch below.
                    it.data?.programmeList ?: throw java.lang.Exception("")
                }
                .map {
                    val bundle = mutableMapOf<Calendar, EPGResponseObject.Data.ProgrammeDay.Programme>()
                    // Days with no programme or no parsable showDate are skipped. If two days
                    // parse to equal Calendars, the later one replaces the earlier entry.
                    it.forEach { programmeDay ->
                        programmeDay?.programme?.let { programme ->
                            val cal = programmeDay.showDate?.yyyyMMddtoCalcender()
                            cal?.let { calendar ->
                                bundle.put(calendar, programme)
                            }
                        }
                    }
                    bundle
                }
                .map {
                    // For each day, every item gets a timeCalcender made from the day at hour 0
                    // plus its parsed time. aM adds the 12-hour HOUR field, pM adds 12 more, and
                    // nM moves to the next date. For example, a parsed HOUR of 3 and MINUTE of 15
                    // gives 03:15 in aM, 15:15 in pM, and 03:15 on the following date in nM.
                    it.forEach { (day, programme) ->
                        day.set(Calendar.HOUR, 0)
                        day.set(Calendar.MINUTE, 0)
                        val am = programme.aM ?: emptyList()
                        val pm = programme.pM ?: emptyList()
                        val nm = programme.nM ?: emptyList()
                        am.forEach { item ->
                            item?.time?.hhmmtoCalcender()?.let { calendar ->
                                val tempCal = day.clone() as Calendar
                                tempCal.add(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR))
                                tempCal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
                                item.timeCalcender = tempCal
                            }
                        }

                        pm.forEach { item ->
                            item?.time?.hhmmtoCalcender()?.let { calendar ->
                                val tempCal = day.clone() as Calendar
                                tempCal.add(Calendar.HOUR_OF_DAY, 12)
                                tempCal.add(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR))
                                tempCal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
                                item.timeCalcender = tempCal
                            }
                        }

                        nm.forEach { item ->
                            item?.time?.hhmmtoCalcender()?.let { calendar ->
                                val tempCal = day.clone() as Calendar
                                tempCal.add(Calendar.DATE, 1)
                                tempCal.add(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR))
                                tempCal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
                                item.timeCalcender = tempCal
                            }
                        }
                    }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            ErrorHandler.handleError(it) {
                                view?.onError(it)
                            }
                        },
                        onNext = {
                            epgInf = it
                            epgInf?.keys?.toList()?.let {
                                // Takes the first key in map iteration order. mutableMapOf keeps
                                // insertion order, so this is the first usable day in the
                                // response, not necessarily the earliest date.
                                if (it.isNotEmpty()) {
                                    val cal = it[0]
                                    view?.successGetTheEPGInf(cal)
                                }
                            }
                        }
                )
        disposables.add(disposable)
    }

    override fun requestTheDayList() {
        // The key list is read on the calling thread. Sorting by time, ascending, then runs on the
        // computation scheduler.
        val epg = epgInf?.keys?.toList()
        val disposable = Observable.just(epg)
                .map {
                    it.sortedBy { it.time }
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            view?.onError(it.toString())
                        },
                        onNext = {
                            view?.displayTheDayList(it)
                        }
                )
        disposables.add(disposable)
    }


    override fun requestEPG(calendar: Calendar) {
        // An unknown date falls back to an empty programme, so the view still receives displayEPG
        // with empty lists instead of an error.
        val epgInf = this.epgInf?.get(calendar) ?: EPGResponseObject.Data.ProgrammeDay.Programme(emptyList(), emptyList(), emptyList())
        val disposable = Observable.just(epgInf)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            view?.onError(it.toString())
                        },
                        onNext = {
                            view?.displayEPG(it, calendar)
                        }
                )
        disposables.add(disposable)
    }

    override fun onDestory() {
        // Only clears the view. The disposables are not cleared here, so running streams go on,
        // but their results reach no view.
        view = null
    }


}
