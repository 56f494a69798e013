/*
 * Builds the day cells for one calendar month off the main thread and marks which days have a
 * meeting. The generator produces the days, and each day is compared with the meetings by year,
 * month and date. The tagged list then goes to the view on the main thread. The subscription joins
 * the shared disposables, and onDestory detaches the view so that later results are dropped.
 */
package com.oblania.oblania18.Page.CalcenderSlidePage

import com.oblania.oblania18.Calcender.CalcenderDay
import com.oblania.oblania18.DataClass.GsonObject.GetCalendarResponse
import com.oblania.oblania18.DataClass.MEETING_TYPE
import com.oblania.oblania18.ExtensionFunction.getMeetingtype
import com.oblania.oblania18.ExtensionFunction.toCalcenderDayArrayList
import com.oblania.oblania18.ExtensionFunction.yyyyMMddtoCalcender
import com.oblania.oblania18.Util.CalcenderDayGenerator

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

class CalenderSlidePresenter(
    override val disposables: CompositeDisposable
) : CalenderSlideContract.Presenter {
    private var view: CalenderSlideContract.View? = null

    override fun setView(view: CalenderSlideContract.View) {
        this.view = view
    }

    override fun requestCalenderDayList(
        firstDayOnWeek: Int,
        month: Int,
        year: Int,
        meetingList:List<GetCalendarResponse.Data.Season.Meeting>
    ) {
        // fromCallable delays generation until subscription, so the work runs on the computation
        // scheduler set below.
        val disposable = Observable.fromCallable {
            CalcenderDayGenerator
                .createDayArrayList(
                    firstDayOnWeek, month, year
                ).toCalcenderDayArrayList()

        }
            .map {
                // Each day scans the meeting list, so 35 days and 4 meetings cost up to 140
                // comparisons.
                it.forEach { day ->
                    for (i in meetingList.indices) {
                        val meeting = meetingList[i]
                        val date: String? = meeting.meetingDate
                        val mettingDay =if(date!=null) date.yyyyMMddtoCalcender() else null
                        // A null meetingDate gives -1 for year, month and date. No real day's
                        // Calendar field equals -1, so that meeting never matches.
                        val meetingYear = mettingDay?.get(Calendar.YEAR) ?: -1
                        val meetingMonth = mettingDay?.get(Calendar.MONTH) ?:-1
                        val meetingDay = mettingDay?.get(Calendar.DATE) ?:-1
                        val dayYear = day.calcender.get(Calendar.YEAR)
                        val dayMonth = day.calcender.get(Calendar.MONTH)
                        val dayDay = day.calcender.get(Calendar.DATE)
                        val meetingNo = meeting.meetingNo
                        val seasonCode = meeting.seasonCode
                        // Both sides read java.util.Calendar fields, so the zero-based MONTH
                        // values compare directly.
                        if (meetingYear == dayYear &&
                            meetingMonth == dayMonth &&
                            meetingDay == dayDay
                        ) {
                            day.meetingType = meeting.getMeetingtype()
                            day.meetingNo = meetingNo
                            day.seasonCode = seasonCode
                            // Breaking here keeps the matched values. A day that matches no
                            // meeting ends with NO_MEETING. With an empty list the loop never
                            // runs, and the day keeps the meetingType it was built with.
                            break
                        }
                        day.meetingType = MEETING_TYPE.NO_MEETING
                    }
                }
                return@map it
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    this.view?.displayCalenderDayList(it)
                }, {
                   // Any exception from generation or matching reaches the view as its message
                   // text.
                   this.view?.onError(it.message.toString())
                }
            )

        this.disposables.add(disposable)
    }

    override fun onDestory() {
        this.view = null
    }

}
