/*
 * Loads the detail screens for a jockey or a trainer by firing five API requests per subject and
 * merging them into one holder object for the view. Each request method builds five observables
 * from ApiManager and joins them with combineLatest. The join runs on the IO scheduler and its
 * results are delivered on the Android main thread. Each subscription is added to the shared
 * CompositeDisposable. setView must run before results arrive, and onDestory detaches the view, so
 * any later result or error is dropped.
 */
package com.oblania.oblania18.Page.JockeyDetailPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.JockeyDetailInfHolder
import com.oblania.oblania18.DataClass.TrainerDetailInfHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class JockeyDetailPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) : JockeyDetailContract.Presenter {

    /**
     * Nullable so callbacks can use safe calls: with no view attached, an emission is ignored
     * instead of crashing.
     */
    private var view: JockeyDetailContract.View?= null

    /**
     * Adds nothing of its own and only delegates to the contract's default implementation.
     */
    override fun unBind() {
        super.unBind()
    }

    override fun setView(view: JockeyDetailContract.View) {
        this.view = view
    }

    override fun requestJockeyDetailInf(jockeyID: String, context: Context) {
        // Creation order differs from the combineLatest argument order, so res2 is cooperation
        // data and res4 is statistics, not the reverse.
        val jockeyInfo = apiManager.getJockeyInfo(context, jockeyID)
        val jockeyStatics = apiManager.getJockeyStatics(context, jockeyID)
        val jOckeyTrainerRindingCooperation = apiManager.getJOckeyTrainerRindingCooperation(context, jockeyID)
        val jockeyLatestRace = apiManager.getJockeyLatestRace(context, jockeyID)
        // combineLatest emits only after every one of the five sources has emitted once, and an
        // error from any source ends the whole combination.
        val jockeyQPQ = apiManager.getJockeyQPQ(context, jockeyID)

        // Merge the latest result of all five requests into a single holder for the view
        val disposable =
                Observables.combineLatest(jockeyInfo, jOckeyTrainerRindingCooperation, jockeyLatestRace, jockeyStatics, jockeyQPQ){res1, res2, res3, res4, res5 ->
                    JockeyDetailInfHolder(
                            jockeyID = res1.data?.hkjcJockeyId,
                            jockeyName = res1.data?.jockeyName,
                            profileImageUrl = res1.data?.profileImgUrl,
                            jockeyInfoData = res1.data,
                            jockeyCoopData = res2.data,
                            jockeyLatestRaceData = res3.data,
                            jsockeyStaticsData = res4.data,
                            jockeyQPQData = res5.data)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            ErrorHandler.handleError(it){
                                // The view hears about a failure only through the callback passed
                                // to ErrorHandler.handleError.
                                view?.onError(it)
                            }
                        },
                        onNext = {
                            view?.displayJockeyDetailInf(it)
                        }
                )
        // Registering the subscription here lets the owner of the composite dispose it along with
        // every other request this presenter started.
        disposables.add(disposable)
    }

    /**
     * Mirrors requestJockeyDetailInf but for trainers: the same five-way combineLatest, threading
     * and error path, feeding a TrainerDetailInfHolder to displayTrainerDetailInf.
     */
    override fun requestTrainerDetailInf(trainerID: String, context: Context) {
        val trainnerInfo = apiManager.getTrainnerInfo(context, trainerID)
        val trainerStatics = apiManager.getTrainerStatics(context, trainerID)
        val trainerJOckeyRindingCooperation = apiManager.getTrainerJOckeyRindingCooperation(context, trainerID)
        val trainerLatestRace = apiManager.getTrainerLatestRace(context, trainerID)
        val trainerQPQ = apiManager.getTrainerQPQ(context, trainerID)

        // Merge the latest result of all five requests into a single holder for the view
        val disposable =
                Observables.combineLatest(trainnerInfo, trainerJOckeyRindingCooperation, trainerLatestRace, trainerStatics, trainerQPQ){res1, res2, res3, res4, res5 ->
                    TrainerDetailInfHolder(
                            trainerID = res1.data?.hkjcTrainerId,
                            trainerName = res1.data?.trainerName,
                            profileImageUrl = res1.data?.profileImgUrl,
                            trainerInfoData = res1.data,
                            trainerCoopData = res2.data,
                            trainerLatestRaceData = res3.data,
                            trainerStaticData = res4.data,
                            trainerQpqData = res5.data)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {
                                    ErrorHandler.handleError(it){
                                        view?.onError(it)
                                    }
                                },
                                onNext = {
                                    view?.displayTrainerDetailInf(it)
                                }
                        )
        disposables.add(disposable)
    }


    /**
     * Only detaches the view and leaves running subscriptions in the composite. Their later
     * results reach no one because of the safe calls.
     */
    override fun onDestory() {
        view = null
    }
}
