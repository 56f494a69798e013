/*
 * Loads a member's profile statistics, pages through that member's own posts and sends follow
 * requests. Each request is an ApiManager call run on the io scheduler, observed on the main
 * thread and added to the shared CompositeDisposable. Results and ErrorHandler messages reach the
 * attached view through null-safe calls. The post paging state in remainPostList and allPostLis
 * lives between calls, and forceUpdate restarts it.
 */
package com.oblania.oblania18.Page.MemberPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.APIServices.OblaNia18Service
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MemberPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) : MemberContract.Presenter {

    /**
     * Continuation token from the latest posts response. A non-forced first call finds it null and
     * shows an empty list, so the first load needs forceUpdate set to true.
     */
    var remainPostList: String?=null
    /**
     * Posts collected across pages. The view gets copies made with toList, so later addAll calls
     * do not change a list it already holds.
     */
    var allPostLis: MutableList<PostListresponse.Data.Post> = mutableListOf()
    override var view: MemberContract.View? = null
    override fun unBind() {
        super<MemberContract.Presenter>.unBind()
    }

    override fun requestMemberStat(context: Context, userId: Int) {
        disposables.add(apiManager.getUserProfileStat(context, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            ErrorHandler.handleError(it) { message ->
                                view?.onError(message)
                            }
                        },
                        onNext = {
                            it.data?.also {
                                // Runs only when data is non-null, so a response without data
                                // shows nothing and raises no error.
                                view?.displayMemberStat(it)
                            }
                        }
                ))
    }

    override fun requestMemberPosts(context: Context, user_id: String, forceUpdate: Boolean) {
        // Without a continuation token there is nothing more to load, so show the cached posts
        if(!forceUpdate && remainPostList.isNullOrEmpty()){
            view?.displayMemberPosts(allPostLis.toList())
            return
        }
        if(forceUpdate){
            // Setting the token to null before the request makes getPostList fetch from the first
            // page.
            remainPostList=null
            allPostLis= mutableListOf()
        }
        // Each response overwrites the token. A null postList adds nothing, and null entries are
        // filtered out before appending.
        disposables.add(apiManager.getPostList(context, OblaNia18Service.ListType.ownerPost,user_id,remainPostList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            ErrorHandler.handleError(it) { message ->
                                view?.onError(message)
                            }
                        },
                        onNext = {
                            remainPostList=it.data?.remainPostList
                            allPostLis.addAll(it.data?.postList?.filterNotNull()?: listOf())
                            view?.displayMemberPosts(allPostLis.toList())
                        }
                ))
    }

    override fun follow(context: Context, userId: Int) {
        disposables.add(apiManager.followUser(context,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            ErrorHandler.handleError(it) { message ->
                                view?.onError(message)
                            }
                        },
                        onNext = {
                            view?.displayFollowRequestResponse(it?.data?.isFollowed== true)
                        }
                ))
    }

    override fun onDestory() {
        // Only detaches the view. Pending subscriptions keep running, and their callbacks then
        // reach no view.
        view=null
    }
}
