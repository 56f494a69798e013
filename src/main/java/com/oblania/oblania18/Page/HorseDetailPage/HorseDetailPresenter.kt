/*
 * Loads a horse's detail page by starting five API requests and merging their responses into one
 * holder for the view, and sends bookmark requests. Each chain subscribes on the io scheduler and
 * delivers results on the Android main thread. Every subscription is added to the shared
 * CompositeDisposable. Results reach the view only after setView has been called and until
 * onDestory clears it, because every callback uses a safe call on the nullable view.
 */
package com.oblania.oblania18.Page.HorseDetailPage

import android.content.Context
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.APIServices.Expection.NoHorseInfExpection
import com.oblania.oblania18.DataClass.GsonObject.HorseBarrierTrialResponse
import com.oblania.oblania18.DataClass.GsonObject.HorseInfresponse
import com.oblania.oblania18.DataClass.GsonObject.HorseRunHistoryResponse
import com.oblania.oblania18.DataClass.GsonObject.HorseStatisticsResponse
import com.oblania.oblania18.DataClass.GsonObject.HorseTraceworkResponse
import com.oblania.oblania18.DataClass.HorseDetailInfHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function5
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class HorseDetailPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager,
) : HorseDetailContract.Presenter {

     /**
      * Null before setView and after onDestory, so callbacks in that window are silently dropped.
      */
     private var view: HorseDetailContract.View? = null

    override fun unBind() {
        super.unBind()
    }

    override fun setView(view: HorseDetailContract.View) {
        this.view = view
    }

    override fun requestBookmark(context: Context, horseBrandNo: String
    ) {
        // If the response has no data or no isBookmarked flag, the view is told the horse is not
        // bookmarked.
        val disposable = apiManager.bookMarkTheHorse(context, horseBrandNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                ErrorHandler.handleError(it) { messgae ->
                    view?.onError(messgae)
                }
            }, onNext = {

                view?.displayBookMarkResult(it.data?.isBookmarked ?: false)
            })
        // Kept in the shared container so whoever owns the disposables can cancel the request.
        disposables.add(disposable)

    }

    override fun requestHorseDetailInf(context: Context, horseBrandNo: String) {

        val horseInfAPI = apiManager.getHorseInf(context, horseBrandNo)
        val horseRaceHistoryAPI = apiManager.getHorseRaceHistory(context, horseBrandNo)
        // copy the horse name onto every barrier trial entry
        var horseBarrierTrialAPI = apiManager.getHorseBarrierTrial(context, horseBrandNo)
            .map {
                // With null data the name falls back to an empty string and the list to an empty
                // list.
                val horseName = it.data?.horseName ?: ""
                val barrierTriallist = it.data?.barrierTrialList ?: listOf()

                for (item in barrierTriallist){
                    item?.horseName = horseName
                }
                // Writes the list back, so a null list becomes an empty one, but only when data
                // itself is non-null.
                it.data?.barrierTrialList=barrierTriallist
                it
            }
        var horseTraceworkList = apiManager.getHorseTracework(context, horseBrandNo)


        var horseStaticAPI = apiManager.getHorseStatics(context, horseBrandNo)

        // combineLatest emits nothing until all five sources have emitted at least once, and any
        // one source failing fails the whole stream. A later emission from one source produces a
        // new holder paired with the latest values of the others.
        val combineLatestDisposable = Observable.combineLatest(
            horseInfAPI,
            horseStaticAPI,
            horseRaceHistoryAPI,
            horseTraceworkList,
            horseBarrierTrialAPI,
            Function5<
                    HorseInfresponse,
                    HorseStatisticsResponse,
                    HorseRunHistoryResponse,
                    HorseTraceworkResponse,
                    HorseBarrierTrialResponse,
                    HorseDetailInfHolder> {

                // Parameter order follows the source order passed to combineLatest above, not the
                // order the sources were declared, so statistics comes second.
                inf, stat, race, trace,barrier,

                ->  var horseName = inf.data?.horseName ?: ""
                var profileImgUrl = inf.data?.profileImgUrl
                var racingColorImgUrl = inf.data?.racingColorImgUrl
                HorseDetailInfHolder(
                    horseName,
                    profileImgUrl,
                    racingColorImgUrl,
                    inf, stat, race, trace,barrier
                )
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    when (it) {
                        is NoHorseInfExpection -> {
                            // A missing-horse failure goes to its own view callback, with an empty
                            // message if the exception has none.
                            view?.noHorseInfError(it.message ?: "")

                        }
                        else -> {
                            // Any other error is turned into a message by ErrorHandler before
                            // reaching the view.
                            ErrorHandler.handleError(it) { messgae ->
                                view?.onError(messgae)
                            }
                        }
                    }
                },
                onNext = {
                    view?.displayHorseDetailInf(it)
                    view?.displayBookMarkResult(it.horseInf.data?.isBookmarked ?: false)
                })
        disposables.add(combineLatestDisposable)
    }

    override fun onDestory() {
        // Only detaches the view; subscriptions in disposables are not touched here.
        view=null
    }

}
