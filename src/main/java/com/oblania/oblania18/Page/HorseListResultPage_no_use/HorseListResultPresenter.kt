/*
 * Fetches a race's detail, stamps each result row with the requested meeting, race and season, and
 * hands the race list and full response to the view on the main thread. Separately, it watches a
 * RecyclerView's scroll state and, once scrolling stops, turns the first visible position into a
 * race number taken from the cached race list. The cache is filled only by a successful detail
 * request, so scroll lookups find nothing before one arrives. Both subscriptions go into the
 * shared disposables.
 */
package com.oblania.oblania18.Page.HorseListResultPage_no_use

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class HorseListResultPresenter(override val disposables: CompositeDisposable , val apiManager :ApiManager ) : HorseListResultContract.Presenter {

    private var view: HorseListResultContract.View? = null
    /**
     * Cached from the latest response; the scroll listener indexes it by adapter position.
     */
    private var raceList : List<RaceDetailResponse.Data.Race>? = null

    override fun setView(view: HorseListResultContract.View) {
        this.view = view
    }

    override fun requestRaceDetail(context: Context , seasonCode : String? , meetingNo : String, raceNo : String) {

        val requestApiObservable = apiManager.getRaceDetail(context , seasonCode , meetingNo, raceNo).map {


            // Null entries are dropped and a missing list becomes empty, so the loop below never
            // meets null.
            val resultList  = it.data?.resultList?.filterNotNull() ?: emptyList()

            for (result in resultList) {
                result.meetingNo = meetingNo
                result.raceNo = raceNo
                result.seasonCode = seasonCode
            }
            // Writes the filtered, stamped list back into the response the view receives.
            it.data?.resultList = resultList


            return@map it
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


        // Errors are printed, then ErrorHandler converts them into the error given to the view.
        val reqObserver = requestApiObservable.subscribeBy(
            onError = { it->
                it.printStackTrace()
                ErrorHandler.handleError(it) { error ->
                    view?.onError(error)
                }
            },
            onNext = {
                raceList = it.data?.raceList ?: emptyList()
                it.data?.resultList ?: emptyList<RaceDetailResponse.Data.Result>()
                val data = it.data?.raceList ?: emptyList()
                view?.displayRaceList(data)
                view?.displayResult(it)


            }
        )




        disposables.add(reqObserver)
    }

    override fun listenToTheRvScroll(recyclerView: RecyclerView , layoutManager : LinearLayoutManager) {
        val observable = RxRecyclerView.scrollStateChanges(recyclerView).map{

                // For example, stopping with the third row at the top emits 2.
                return@map if (it == RecyclerView.SCROLL_STATE_IDLE) {
                    layoutManager.findFirstVisibleItemPosition()
                } else {
                    -99
                }


        }.observeOn(AndroidSchedulers.mainThread())


        val observer = observable.subscribeBy(
            onError = { it->

            },
            onNext = {
                if(it != -99){
                    //-99 means the list is still moving; otherwise it is the first visible position after scrolling stopped
                    val raceNo = raceList?.get(it)?.raceNo
                    // With no cached race list, raceNo is null and null is passed to the view.
                    view?.displayTheSelectRaceNo(raceNo)

                }


            }
        )

        disposables.add(observer)
    }

    /**
     * Only the view reference is cleared, so later emissions reach no view; the disposables are
     * left untouched here.
     */
    override fun onDestory() {
        view = null
    }
}
