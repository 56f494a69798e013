/*
 * Loads the forum's normal post list page by page and refreshes single posts, pushing each result
 * to the attached view. requestPostList stores the server's continuation token in remainPost and
 * appends each page to allPostLis. recover fetches one post, merges it into a snapshot of that
 * cache, and writes the merged list back. Both requests run on the io scheduler, deliver on the
 * main thread, send errors through ErrorHandler to view.onError, and register with the shared
 * disposables.
 */
package com.oblania.oblania18.Page.ForumPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.APIServices.OblaNia18Service
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ForumPresenter(
    override val disposables: CompositeDisposable,
    val apiManager: ApiManager
) :
    ForumContract.Presenter {
    override var view: ForumContract.View? = null
    /**
     * Continuation token from the latest page response. Null or empty means there is no further
     * page, so non-forced requests stop.
     */
    var remainPost: String? = null
    /**
     * Every post loaded so far across pages. A forced refresh resets it, and recover patches it.
     */
    var allPostLis: MutableList<PostListresponse.Data.Post> = mutableListOf()

    override fun unBind() {
        super.unBind()
    }

    override fun requestPostList(context: Context, forceUpdate: Boolean) {
        // With no token, a non-forced call does nothing, so the first load must pass forceUpdate =
        // true.
        if (!forceUpdate && remainPost.isNullOrEmpty()) {
            return
        }
        if (forceUpdate) {
            remainPost = null
            allPostLis = mutableListOf()
        }
        val disposable = apiManager.getPostList(
                context = context,
                listType = OblaNia18Service.ListType.normal,
                listSubType = null,
                remainPostList = remainPost
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler.handleError(it) { error ->
                        view?.onError(error = error)
                    }
                },
                onNext = {
                    remainPost = it.data?.remainPostList

                    val list = it.data?.postList?.filterNotNull() ?: emptyList()
                    allPostLis.addAll(list)

                    view?.displayPosts(allPostLis.toList(),false)
                }
            )
        // Kept in the injected CompositeDisposable so its owner can cancel the pending request.
        disposables.add(disposable)
    }

    override fun recover(context: Context, postId: String) {
        val tempListObservable = apiManager.getOnePostUpdate(
            context = context,
            listType = OblaNia18Service.ListType.normal, listSubType = null, postId = postId
        )

        // Snapshot of the cache taken when recover is called, not when the response arrives.
        val observable = Observable.just(allPostLis.toMutableList())

        val zipObservable =
            Observable.combineLatest(tempListObservable, observable, BiFunction {
                first : PostListresponse, secondP : MutableList<PostListresponse.Data.Post>->
                val mutableList = secondP.toList()
                val listResponse = first.data?.postList

                // Replace the cached post that has the same id as the refreshed one
                if (!listResponse.isNullOrEmpty() && listResponse[0] != null) {
                    val response = listResponse[0] as PostListresponse.Data.Post
                    mutableList.map { if (it.postId == response.postId) response else it }
                } else {
                    // With no post in the response, the snapshot passes through unchanged.
                    mutableList.toList()
                }
            })

        // On each emission, allPostLis is rebuilt by swapping each cached post for the emitted
        // post with the same postId (the first match wins) and keeping the others. For example,
        // cache [A,B,C] with refreshed B' becomes [A,B',C]. The view gets the emitted list with
        // true, where paging passes false.
        val disposable = zipObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler.handleError(it) { error ->
                        view?.onError(error = error)
                    }
                },
                onNext = {
                    allPostLis = allPostLis.map { old -> it.firstOrNull { p -> p.postId == old.postId } ?: old }.toMutableList()
                    view?.displayPosts(it, true)
                }
            )
        disposables.add(disposable)
    }


    /**
     * After view is cleared, callbacks that use view? drop their results.
     */
    override fun onDestory() {
        this.view = null
    }
}
