/*
 * Fetches landing details, polls a live-stream list and registers the device, passing each result
 * or error to an attached view. Callers attach the view with setView, and every callback uses a
 * null-safe view call, so results that arrive while no view is attached are dropped. Each
 * subscription is added to the injected CompositeDisposable, which this class never clears or
 * disposes. Network work subscribes on the io scheduler and results are delivered on the Android
 * main thread.
 */
package com.oblania.oblania18.Page.HomeKolLivePage

import android.annotation.SuppressLint
import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.KOLStreammingListresponse
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.DataClass.TwoChannelObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class HomeKolLivePresenter(
    override val disposables: CompositeDisposable,
    val apiManager: ApiManager) : HomeKolLiveContract.Presenter {

    /**
     * Nullable so that onDestory can detach the view.
     */
    private var view: HomeKolLiveContract.View? = null



    override fun setView(view: HomeKolLiveContract.View) {
        this.view = view
    }


    @SuppressLint("CheckResult")
    override fun requestHOrseInformationAndOblania18LiveUrl(context: Context) {
        // The map below runs on the io thread, so its blockingGet does not stall the main thread.
        val landingDetailObservable = apiManager.getLandingDetail(context)
            .subscribeOn(Schedulers.io())
            .map {
                val videoProgramList = it.data?.videoProgramList

                if (videoProgramList != null) {
                    // Builds an inner stream and collects it synchronously inside the map. For
                    // example, five programs chunk into [a,b], [c,d], [e] and give three objects,
                    // the last with rightChannel left null.
                    val twoChannelObjectList = Observable.just(videoProgramList)
                        .flatMap {
                            it.chunked(2).toObservable()
                                .map {
                                    // pair the programs as left and right channel
                                    val twoChannelObject = TwoChannelObject(null, null)
                                    // Because of chunked(2), a chunk of size 1 can only be the
                                    // last chunk of an odd-length list.
                                    if (it.size >= 2) {
                                        twoChannelObject.leftChannel = it[0]
                                        twoChannelObject.rightChannel = it[1]
                                    } else if (it.size >= 1) {
                                        twoChannelObject.leftChannel = it[0]
                                    }
                                    twoChannelObject
                                }

                        }
                        .toList()
                        .blockingGet()

                    // Stores the pairs on the response before it reaches the view. When
                    // videoProgramList is null, this field is left as it was.
                    it.data?.twoChannelObjectList = twoChannelObjectList.toList()
                }
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val disposable = landingDetailObservable.subscribeBy(
            onError = {
                ErrorHandler.handleError(it) {
                    view?.onError(it)
                }
            },
            onNext = {
                view?.displayHorseInformation(it)
            }
        )

        disposables.add(disposable)

    }

    @SuppressLint("CheckResult")
    override fun requestKOLStreamVideoList(context: Context) {

        // interval fires at once and then every 10 seconds, and each tick starts a new request. An
        // error from any request ends the polling, since the whole chain terminates.
        val kolStreammingListresponseObservable =
            Observable.interval(0, 10, TimeUnit.SECONDS)
                .flatMap {
                    apiManager.getKOLStreammingList(context)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

        val disposable = kolStreammingListresponseObservable.subscribeBy(
            onError = {
                ErrorHandler.handleError(it) {
                    view?.onError(it)
                }
            },
            onNext = {
                val kolStreaming = it.data?.kolStreamingList?.filterNotNull() ?: listOf()

                if (kolStreaming.isEmpty()) {
                    // Null tells the view there is no stream. Otherwise only the first non-null
                    // entry is shown and any others are ignored.
                    view?.displayKOLStream(null)
                } else {
                    view?.displayKOLStream(kolStreaming[0])
                }

            }
        )

        disposables.add(disposable)

    }

    @SuppressLint("CheckResult")
    override fun registerDevice(contex: Context, pushNotToken: String) {

        val registerDeviceObservable =
            apiManager.registerDevice(contex, pushNotToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = registerDeviceObservable.subscribeBy(
            onError = {
                ErrorHandler.handleError(it) {
                    view?.onError(it)
                }
            },
            onNext = {
                view?.registerDeviceSuccess(it)
            }
        )
        disposables.add(disposable)

    }

    /**
     * Only detaches the view. The subscriptions, including the polling, keep running, and their
     * results are dropped.
     */
    override fun onDestory() {
        this.view = null
    }


}
