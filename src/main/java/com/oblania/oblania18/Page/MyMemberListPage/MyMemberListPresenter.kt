/*
 * Loads post lists page by page, keeps every page fetched so far, and gives the view a copy of the
 * whole list after each page. A forced request clears the list and the continuation value and
 * starts over. A non-forced request fetches another page only while the last response's
 * continuation value is non-empty. Requests run on the io scheduler, results arrive on the main
 * thread, and each subscription is added to the shared disposables.
 */
package com.oblania.oblania18.Page.MyMemberListPage

import android.content.Context
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.APIServices.OblaNia18Service
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MyMemberListPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager): MyMemberListContract.Presenter {
    private var postList: MutableList<PostListresponse.Data.Post>?=null
    override var view: MyMemberListContract.View?=null
    /**
     * Continuation value from the last response, sent with the next request. Null or empty means
     * no more pages.
     */
    private var remainPostList: String? = null

    override fun requestThePostList(context: Context, listType: OblaNia18Service.ListType,forceRefresh: Boolean, listSubType: kotlin.String?) {
        // Example: before any forced call, both fields are still null, so a non-forced call only
        // shows an empty list and returns.
        if(!forceRefresh){
            if(!remainPostList.isNullOrEmpty()){
                //Have something to fetch
            }else{
                //Nothing to fetch;present the data
                view?.displayThePostList(postList?.toList()?: listOf())
                return
            }
        }else{
            //Force to refresh
            remainPostList = null
            postList = mutableListOf()
        }
        // onNext replaces the continuation value and appends only non-null posts. If the response
        // has no data, the value becomes null, which ends paging.
        apiManager.getPostList(context,listType, listSubType, remainPostList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (
                onError = {
                    ErrorHandler.handleError(it){error->
                        view?.onError(error)
                    }
                },
                onNext = {
                    remainPostList = it.data?.remainPostList
                    it.data?.postList?.let{ list ->
                        postList?.addAll( list.filterNotNull())
                    }
                    view?.displayThePostList(postList?.toList()?:listOf())

                }
            ).addTo(disposables)

    }

    /**
     * Drops the view, so later results and errors, which go through view?., reach no screen.
     */
    override fun onDestory() {
        view = null
    }
}
