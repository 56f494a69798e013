/*
 * Runs the video list and video detail API calls for a VideoListContract.View. Each request
 * subscribes on the IO scheduler, delivers on the main thread and adds its Disposable to the
 * shared CompositeDisposable. Results and errors reach the view only while it is set, so onDestory
 * stops the callbacks without cancelling the calls.
 */
package com.oblania.oblania18.Page.VideoListPage

import android.content.Context
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class VideoListPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) :VideoListContract.Presenter {

    override var view: VideoListContract.View? = null

    /**
     * This only defers to the BasePresenter default.
     */
    override fun unBind() {
        super.unBind()
    }
    override fun requestVideoList(context: Context, programId: String) {

        // Errors pass through ErrorHandler, which is given a callback that forwards a message to
        // view.onError; onNext runs for each item the stream emits.
        val disposable = apiManager.getVideoLiost(context, programId )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy (
                        onError =  {
                            ErrorHandler.handleError(it) { view?.onError(it) }
                        },
                        onNext = {
                            view?.displayVideoList(it)
                        }
                )

        // Tracked in the shared container so it can be disposed together with the others.
        disposables.add(disposable)
    }

    override fun requestVideDetail(context: Context, videoId: String, videoImage: String?) {

        // Only the first entry's URL is used; null data, a null list or a null URL gives an empty
        // string, and videoImage is passed on unchanged.
        val disposable = apiManager.getVideoDetail(context, videoId )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy (
                        onError =  {
                            ErrorHandler.handleError(it) { view?.onError(it) }
                        },
                        onNext = {
                            val videoUrl = it.data?.videoList?.get(0)?.videoUrl ?: ""
                            it.data?.videoList

                            view?.displayTheVideo(videoUrl,videoImage)
                        }
                )

        disposables.add(disposable)

    }

    /**
     * Only the view reference is dropped; running requests continue and their results are ignored.
     */
    override fun onDestory() {
        view = null

    }
}
