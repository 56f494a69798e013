/*
 * Loads the season calendar from the API and turns it into one lazily built
 * `CalenderSlideFragment` per calendar month, plus the index of the page for the current month.
 * `requestCalenderData` runs a chain of Rx map steps. They count each season's meetings by type,
 * copy those counts onto every meeting, flatten the meetings, group them by year and month, sort
 * the months and add filler months, then build the pages. `requestDisplayInf` reads a page's
 * arguments back into a header holder for the view. Both streams hand results to the nullable
 * `view` on the main thread and register their subscriptions in `disposables`.
 */
package com.oblania.oblania18.Page.CalenderPage

import android.content.Context
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.CalendarFragmentInfHolder
import com.oblania.oblania18.DataClass.FragmentListAndDefaultIndexHolder
import com.oblania.oblania18.DataClass.GsonObject.GetCalendarResponse
import com.oblania.oblania18.DataClass.MEETING_TYPE
import com.oblania.oblania18.DataClass.MeetingInfHolder
import com.oblania.oblania18.DataClass.YearMonthHolder
import com.oblania.oblania18.ExtensionFunction.getMeetingtype
import com.oblania.oblania18.ExtensionFunction.yyyyMMddtoCalcender
import com.oblania.oblania18.Page.CalcenderSlidePage.CalenderSlideFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.HashMap
import androidx.fragment.app.Fragment

/**
 * `disposables` comes from the constructor caller. Both request methods add their subscriptions to
 * it, and this class never clears it.
 */
class CalenderPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager):CalenderContract.Presenter{


    /**
     * Set by `setView` and cleared by `onDestory`. Every callback reaches it through `?.`, so
     * results that arrive after it is cleared are dropped.
     */
    private var view:CalenderContract.View? = null

    override fun setView(view: CalenderContract.View) {
        this.view = view
    }

    override fun requestCalenderData(context:Context) {
        //導入市勢表資料，申請網路要求 搜尋資料錯誤及網路錯誤
       apiManager.getCalendarData(context).map {
            // If `data` or `seasonList` is null, the chain carries an empty list. It then ends
            // with no pages and a default index of 0.
            it.data?.seasonList?.filterNotNull() ?: listOf<GetCalendarResponse.Data.Season>()
        }.map {
            //把seasonCode寫入每場賽事，並統計該季各類賽事的場數
            it.forEach { seasonListItem ->
                val seasonName = seasonListItem.seasonCode ?: ""
                // These counters restart for each season. A meeting whose type is null or matches
                // none of the four branches is not counted. For example, two ST_DAY meetings and
                // one HV_NIGHT meeting give stDay 2, hvNight 1 and a total of 3.
                var stDay = 0
                var stNight = 0
                var hvDay = 0
                var hvNight = 0
                seasonListItem.meetingList?.forEach { meetingListItem ->
                    meetingListItem?.seasonCode = seasonName
                    when(meetingListItem?.getMeetingtype()){
                        MEETING_TYPE.ST_DAY -> stDay++
                        MEETING_TYPE.ST_NIGHT -> stNight++
                        MEETING_TYPE.HV_DAY -> hvDay++
                        MEETING_TYPE.HV_NIGHT -> hvNight++
                        else -> {}
                    }
                }
                seasonListItem.stDay = stDay
                seasonListItem.stNight = stNight
                seasonListItem.hvDay = hvDay
                seasonListItem.hvNight = hvNight
                seasonListItem.seasonTotalMeeting = stDay + stNight + hvDay + hvNight
            }
            it
        }.map {
            //整理成一個List
            val result = mutableListOf<GetCalendarResponse.Data.Season.Meeting>()
            //加上季統計資料
            it.forEach { seasonListItem ->
                val meetingList = seasonListItem.meetingList?.filterNotNull() ?: listOf()
                // The season totals are copied onto each meeting so they survive flattening. The
                // page step later reads them from a month's first meeting.
                meetingList.forEach { meetingListItem ->
                    meetingListItem.stDay = seasonListItem.stDay
                    meetingListItem.stNight = seasonListItem.stNight
                    meetingListItem.hvDay = seasonListItem.hvDay
                    meetingListItem.hvNight = seasonListItem.hvNight
                    meetingListItem.seasonTotalMeeting = seasonListItem.seasonTotalMeeting

                }
                    result.addAll(meetingList)
            }
            result.toList()
        }.map {
            //整理成每個月有哪幾筆資料
            //宣告，以每筆資料的年月為key的容器
            val yearMonthMeetingHashMap = HashMap<YearMonthHolder,MutableList<GetCalendarResponse.Data.Season.Meeting>>()
            it.forEach {
                // A null `meetingDate` gives the key (-1, -1), so all undated meetings share one
                // group. That group sorts ahead of every real month. Grouping depends on equality
                // between `YearMonthHolder` keys.
                val yearMonthHolder = YearMonthHolder(
                        it.meetingDate?.yyyyMMddtoCalcender()?.get(Calendar.YEAR) ?: -1,
                        it.meetingDate?.yyyyMMddtoCalcender()?.get(Calendar.MONTH) ?: -1
                )
                if (yearMonthMeetingHashMap.containsKey(yearMonthHolder)){
                    yearMonthMeetingHashMap[yearMonthHolder]!!.add(it)
                } else {
                    yearMonthMeetingHashMap[yearMonthHolder] = mutableListOf<GetCalendarResponse.Data.Season.Meeting>().apply {
                        add(it)
                    }
                }
            }
            yearMonthMeetingHashMap
        }.map { yearMonthMeetingHashMap ->

            //result order and fill out the x month non data
            //先以年排序，同一年再以月排序
            val sortedYearMonthList = yearMonthMeetingHashMap.keys.toList().sortedWith(Comparator{ holder1, holder2 ->

                val year1 = holder1.year
                val year2 = holder2.year

                val month1 = holder1.month
                val month2 = holder2.month

                when {
                    year1 > year2 -> 1
                    year1 < year2 -> -1
                    // 同一年，判断月份
                    else -> when {
                        month1 > month2 -> 1
                        month1 < month2 -> -1
                        else -> 0
                    }
                }
            })

            //把年月的空月份依年分空起來
            val yearMonthListWithEmptyList = mutableListOf<YearMonthHolder>()
            // For each pair of neighbours in the same year that are not consecutive, at most one
            // month (left + 1) is inserted. For example, (2020, 2) and (2020, 5) give 2, 3, 5.
            // (2019, 10) followed by (2020, 1) crosses a year, so nothing is added.
            sortedYearMonthList.forEachIndexed { index, yearMonthHolder ->
                yearMonthListWithEmptyList.add(yearMonthHolder)
                //剔除最後一筆

                if (index + 1 != sortedYearMonthList.size){
                    val leftValue = sortedYearMonthList[index]
                    val rightValue = sortedYearMonthList[index + 1]
                    //拿黎不同月份作為補缺依據
                    val leftYear = leftValue.year
                    val rightYear = rightValue.year

                    //年份不同是斷定跨年的唯一依據，相同而又不是剛好差一個月，必定有漏月份
                    if (leftYear == rightYear){
                        val leftMonth = leftValue.month
                        val rightMonth = rightValue.month
                        if (rightMonth != leftMonth + 1){

                            //補加YearMonthHolder的缺陷資料
                            yearMonthListWithEmptyList.add(YearMonthHolder(
                                    //只補上leftMonth的下一個月
                                    leftValue.year,leftValue.month + 1))
                        }
                    }
                    //跨年不補月份
                }
            }

            // Each page is wrapped in `lazy`, so `newInstance` runs only when the consumer first
            // reads that entry.
            val result = arrayListOf<Lazy<Fragment>>()

            // Stays 0 when no listed month matches today's year and month.
            var defaultSelectIndex = 0

            //資料 裝置到 CalenderSliderFragment
            //map yearmonth to fragment
            yearMonthListWithEmptyList.toList().forEachIndexed { index, yearMonthHolder ->
                val monthMeetingList = yearMonthMeetingHashMap[yearMonthHolder] ?: mutableListOf()
                val currMonth = yearMonthHolder.month
                val currYear = yearMonthHolder.year
                // The header counts come from the month's first meeting. If a month holds meetings
                // from two seasons, the first meeting's season wins. Filler months and months with
                // no meetings get zeros and an empty season.
                val meetingInfHolder = if (monthMeetingList.isNotEmpty()){
                    MeetingInfHolder(monthMeetingList,
                            monthMeetingList[0].stDay ?: 0,
                            monthMeetingList[0].stNight ?: 0,
                            monthMeetingList[0].hvDay ?: 0,
                            monthMeetingList[0].hvNight ?: 0,
                            monthMeetingList[0].seasonCode ?: "",
                            monthMeetingList[0].seasonTotalMeeting ?: 0)
                } else {
                    MeetingInfHolder(monthMeetingList,0,0,
                            0,0,"",0)
                }
                //把fragment 裝置起來，透過infHolder and imageIndex等
                val fragment = lazy{ CalenderSlideFragment.newInstance(1,currMonth,currYear,meetingInfHolder)}

                //決定預設呈現哪個fragment
                val calendar = Calendar.getInstance()
                // The month is read with `Calendar.MONTH`, the same scale used to build the keys,
                // so the comparison below lines up. The current date is read again on every
                // iteration.
                val currentMonth = calendar.get(Calendar.MONTH)
                val currentYear = calendar.get(Calendar.YEAR)
                // Keys are unique after grouping, and filler months are only added where the list
                // has a gap, so at most one entry matches.
                if (currentMonth == currMonth && currentYear == currYear){
                    defaultSelectIndex = index
                }
                result.add(fragment)
            }

            FragmentListAndDefaultIndexHolder(defaultSelectIndex,result)

        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view?.displayCalenderData(it)
        },{
            // The error goes to `ErrorHandler.handleError`, and the view is told only through the
            // callback passed to it.
            it.printStackTrace()
            ErrorHandler.handleError(it){
                view?.onError(it)
            }
        }).apply { disposables.add(this) }
    }

    override fun requestDisplayInf(slideFragment: CalenderSlideFragment) {
        // Rebuilds the header data from the arguments of a page built in `requestCalenderData`.
        Observable.fromCallable {
            // One is added to the stored month. If `arguments` is null, the result is 0. If only
            // the "month" key is missing, `getInt` gives 0 and the result is 1.
            val month = slideFragment.arguments?.getInt("month")?.plus(1) ?: 0
            val year = slideFragment.arguments?.getInt("year") ?: 0

            // A missing holder leaves every count at 0 and the season as "".
            val meetingInfHolder = slideFragment.arguments?.getParcelable<MeetingInfHolder>("meetingInf")
            val hvDay = meetingInfHolder?.hvDay ?: 0
            val hvNight = meetingInfHolder?.hvNight ?: 0
            val stDay = meetingInfHolder?.stDay ?: 0
            val stNight = meetingInfHolder?.stNight ?: 0
            val seasonTotalMeeting = meetingInfHolder?.seasonTotalMeeting ?: 0
            val season = meetingInfHolder?.season ?: ""
            CalendarFragmentInfHolder(
                    month,
                    year,
                    hvDay,
                    hvNight,
                    stDay,
                    stNight,
                    seasonTotalMeeting,
                    season)
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .run {
                    // Errors are swallowed here, so the view gets no `onError` for this request.
                    val disposable = this.subscribeBy(onError = {}, onNext = {
                        view?.displayPageInf(it)
                    })
                    disposables.add(disposable)
                }
    }

    override fun onDestory() {
        // Only the view reference is dropped. Running subscriptions stay in `disposables` until
        // its owner disposes them.
        view = null
    }
}
