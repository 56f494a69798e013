/*
 * Fetches the video program list on an IO thread and pairs programs two at a time into
 * TwoChannelObject rows. It delivers the resulting ArrayList, or an error message from
 * ErrorHandler, to the bound view on the main thread. The subscription joins the shared
 * CompositeDisposable, and onDestory clears the view so later results are dropped.
 */
package com.oblania.oblania18.Page.VideoPage

import android.content.Context
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.TwoChannelObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class VideoPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager): VideoContract.Presenter{

    override var view: VideoContract.View? = null

    override fun unBind() {
        super.unBind()
    }

    override fun requestChannelList(context: Context) {
        val d = apiManager.getVideoProgramList(context)
                .subscribeOn(Schedulers.io())
                .flatMap{response ->
                    response.data?.videoProgramList?.chunked(2)?.toObservable()?.map{
                        // Example: five programs chunk into [a,b], [c,d] and [e], giving three
                        // objects, the last with only leftChannel set and rightChannel still null.
                        TwoChannelObject(null, null).apply {
                            if(it.size >= 2){
                                leftChannel = it[0]
                                rightChannel = it[1]
                            }else if(it.size >= 1){
                                leftChannel = it[0]
                            }
                        }
                    } ?: Observable.empty()
                }.toList().map{
                    it.toCollection(ArrayList())

                }.observeOn(AndroidSchedulers.mainThread()).subscribeBy({ throwable ->
                    ErrorHandler.handleError(throwable) { messgae:String->
                        view?.onError(messgae)
                    }
                },{
                    view?.displayChannelList(it)
                })
        disposables.add(d)
    }

    override fun onDestory() {
        view = null
    }


}
