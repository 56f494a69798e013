/*
 * Loads barrier statistics and finds the highest win and placing percentages among the entries. It
 * wraps the response and both maxima in a DrawStaticHolder and delivers it to the view on the main
 * thread. Each request's subscription goes into the shared CompositeDisposable. The view reference
 * is held only between setView and onDestory.
 */
package com.oblania.oblania18.Page.DrawStatisticsPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import com.oblania.oblania18.DataClass.DrawStaticHolder

class DrawStaticsPresenter(
        override val disposables: CompositeDisposable,
        val apiManager: ApiManager) : DrawStaticsContract.Presenter {
    /**
     * Nullable so that results or errors arriving after onDestory are dropped by the safe calls.
     */
    private var view: DrawStaticsContract.View? = null
    override fun setView(view: DrawStaticsContract.View) {
        this.view = view
    }

    override fun requestDrawStatisticsList(context: Context, venuecCoden: String, trackCode: String, courseCode: String?, distanc: String) {
        // With subscribeOn(io), the fetch and the maxima loop run off the main thread; error text
        // falls back to an empty string.
        disposables.add(
                apiManager.getBarrierStatistics(context, venuecCoden, trackCode, courseCode, distanc)
                        .map {
                            // Null entries are dropped; a missing list skips the loop and leaves
                            // both maxima at 0.
                            val barrierStatistics = it.data?.barrierStatistics?.filterNotNull()

                            // Maxima start at 0 and null percentages count as 0. For example, win
                            // values 12, 30 and null give 30.
                            var maxPlacingPercentage = 0
                            var maxWinPercentage = 0
                            barrierStatistics?.forEach {

                                val placingPercentage = it.placingPercentage ?: 0
                                val winPercentage = it.winPercentage ?: 0
                                if (placingPercentage > maxPlacingPercentage) {
                                    maxPlacingPercentage = placingPercentage
                                }
                                if (winPercentage > maxWinPercentage) {
                                    maxWinPercentage = winPercentage
                                }

                            }
                            // The holder keeps the raw response alongside the maxima; the fragment
                            // unpacks the list from it.
                            return@map DrawStaticHolder(it, maxWinPercentage, maxPlacingPercentage)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                            it.printStackTrace()
                            view?.onError(it.message ?: "")
                        }, onNext = {
                            view?.displayBarrierStaticsInf(it)
                        }))

    }

    /**
     * Clearing the view stops later callbacks from reaching a destroyed fragment.
     */
    override fun onDestory() {
        view = null
    }
}
