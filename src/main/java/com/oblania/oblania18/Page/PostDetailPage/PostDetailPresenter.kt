/*
 * Drives a post detail screen. It loads a post with one page of replies, keeps every loaded reply
 * in memory, and fetches earlier or later pages. It also tracks which page is on screen while the
 * list scrolls, and sends follow, like/dislike and report requests. Each request subscribes on the
 * io scheduler, delivers on the main thread, joins the shared disposables and answers through the
 * nullable view. currentPage ties the scroll listener to requestNextPage and requestPreviousPage,
 * so the page at the visible edge picks the page fetched next.
 */
package com.oblania.oblania18.Page.PostDetailPage

import android.content.Context
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.R
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.APIServices.OblaNia18Service
import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.Util.StaticIntAndString.REPORT_TYPE_CANCEL_ID
import com.oblania.oblania18.Util.StaticMethodObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class PostDetailPresenter(
    override val disposables: CompositeDisposable,
    val apiManager: ApiManager
) : PostDetailContract.Presenter {

    /**
     * Null until a view is attached and again after onDestory; every callback reaches it through a
     * safe call, so results that arrive with no view attached are dropped.
     */
    override var view: PostDetailContract.View? = null

    override fun unBind() {
        super.unBind()
    }

    /**
     * One-based page number, changed both by scrolling and by the server's currentPage after each
     * non-empty load; it becomes 0 when the response omits that field.
     */
    private var currentPage = 1
    /**
     * Replies in display order; the scroll listener indexes it with adapter positions, so its
     * contents must match what the adapter was given through displayReplys.
     */
    private var replyList = mutableListOf<PostReplyLisdtResponse.Data.Reply>()

    override fun listerToRvScrollPageChange(rv: RecyclerView) {
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var firstVisibleItemPosition = (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                var lastVisibleItemPosition = (rv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // atPage tags each reply with the page it came from; a missing tag reads as page
                // 0.
                var firstVisibleItemPage = replyList[firstVisibleItemPosition].atPage ?: 0
                var lastVisibleItemPage = replyList[lastVisibleItemPosition].atPage ?: 0
                Log.d("itemPosition", "firstVisibleItemPosition : $firstVisibleItemPosition")
                Log.d("itemPosition", "lastVisibleItemPosition : $lastVisibleItemPosition")
                Log.d("itemPage", "firstVisibleItemPage : $firstVisibleItemPage")
                Log.d("itemPage", "lastVisibleItemPage : $lastVisibleItemPage")
                Log.d("itemPage", "dy : $dy")

                // A negative dy moves toward earlier rows, so the top edge's page counts;
                // otherwise, dy 0 included, the bottom edge's page does. With page 2 at the top
                // and page 3 at the bottom, scrolling up makes requestPreviousPage ask for page 1,
                // and scrolling down makes requestNextPage ask for page 4.
                if (dy < 0) {
                    /*Scroll-Up*/
                    currentPage = firstVisibleItemPage
                    view?.displayThePageNumber(firstVisibleItemPage)
                } else {
                    /*Scroll-Down*/
                    currentPage = lastVisibleItemPage
                    view?.displayThePageNumber(lastVisibleItemPage)
                }

            }
        })
    }

    /**
     * Report reasons are read from the registerDevice response, sent with the stored push token.
     * Null entries are dropped, and a cancel entry with the localized label and
     * REPORT_TYPE_CANCEL_ID is appended last, so the view gets at least one option even when the
     * server sends none. replyId is handed back unchanged with the list.
     */
    override fun requestReportTypeList(context: Context, replyId: Int) {
        disposables += apiManager.registerDevice(context, pushNotToken = StaticMethodObject.getInstance().pushtoken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    var newReportTypeArr = it.data?.forumPostReplyReportType?.filterNotNull() ?: listOf()
                    var newTypeList = newReportTypeArr.toMutableList()

                    var cancelStringKey = context.getString(R.string.cancel)

                    newTypeList.add(RegisterDeviceRespoinseObject.Data.ForumPostReplyReportType(cancelStringKey, REPORT_TYPE_CANCEL_ID))
                    view?.displayReportTypeList(newTypeList.toList(), replyId = replyId)
                },
                onError = {
                    it.printStackTrace()
                    ErrorHandler.handleError(it) {
                        view?.onError(it)
                    }
                }
            )
    }

    /**
     * The response body is ignored; success alone is signalled.
     */
    override fun replyReport(context: Context, replyId: Int, reportTypeId: Int) {
        disposables += apiManager.reportReply(context, replyId = replyId, reportTypeId = reportTypeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    view?.replyReportSuccess()
                },
                onError = {
                    it.printStackTrace()
                    ErrorHandler.handleError(it) {
                        view?.onError(it)
                    }
                }
            )


    }

    override fun requestNextPage(context: Context, postId: Int) {
        // Appends the following page to the loaded replies without clearing them.
        requestPostReplyList(context, postId = postId, page = currentPage + 1, forceUpdate = false, replayaddToeHead = false)
    }

    override fun requestPreviousPage(context: Context, postId: Int) {
        // Page 1 has nothing before it, so only the progress bar is cancelled.
        if (currentPage != 1) {
            requestPostReplyList(context,
                postId = postId, page = currentPage - 1, forceUpdate = false, replayaddToeHead = true)
        } else {
            view?.cancelTheProgressBar()
        }
    }

    /**
     * Every non-null response refreshes the post header and like counts, even when the page holds
     * no replies.
     */
    override fun requestPostReplyList(context: Context, postId: Int, page: Int, forceUpdate: Boolean, replayaddToeHead: Boolean) {
        disposables += apiManager.getPostReplyList(context, postId = postId, page = page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (it != null) {
                        it.data?.let {
                            view?.displayPostDetailInf(postDetailInf = it)
                            view?.displayLikeAndDislike(likeCount = it.likeCount ?: 0, disLikeCount = it.dislikeCount
                                ?: 0, myLikeType = it.myLike ?: "")
                            var newReplyList = it.replies?.filterNotNull() ?: listOf()

                            // An empty page changes neither replyList nor currentPage, so asking
                            // again past the end requests the same page.
                            if (newReplyList.isEmpty()) {
                                view?.cancelTheProgressBar()
                            } else {

                                var currentLastDataPosition = 0
                                if (forceUpdate) {
                                    // Dropped only once the page has come, so a failed or empty
                                    // reload leaves the shown replies as they are.
                                    replyList = mutableListOf()
                                }
                                // targetPosition is the first row the user has not seen yet. Say
                                // 40 replies are shown and 20 arrive. A head insert gives 20, the
                                // reply that was on top before. An append gives 40, the first new
                                // reply.
                                if (replayaddToeHead) {
                                    /*Add To Head*/
                                    currentLastDataPosition = newReplyList.size
                                    replyList.addAll(0, newReplyList)
                                } else {
                                    /*Append To End*/
                                    currentLastDataPosition = replyList.size
                                    replyList.addAll(newReplyList)
                                }

                                view?.displayReplys(replyList, targetPosition = currentLastDataPosition)

                                // Taken from the response rather than from the requested page
                                // number.
                                currentPage = it.currentPage ?: 0
                            }
                        }
                    }
                },
                onError = {
                    it.printStackTrace()
                    ErrorHandler.handleError(it) {
                        view?.onError(it)
                    }
                }
            )
    }

    override fun follow(context: Context, postId: Int) {
        // A successful follow only tells the view that the flipped star stands.
        disposables += apiManager.followPost(context, postId = postId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    view?.followAccepted()
                },
                onError = {
                    it.printStackTrace()
                    ErrorHandler.handleError(it) {
                        view?.onError(it)
                    }
                }
            )

    }

    /**
     * The view gets the response data to redraw the counts; a response without data shows nothing.
     */
    override fun likeOrDislike(context: Context, postId: Int, likeType: OblaNia18Service.LikeType) {
        disposables += apiManager.likeDislikePost(context, postId = postId, likeType = likeType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {

                    it.data?.let {
                        view?.likeDislikeDisplay(it)
                    }

                },
                onError = {
                    it.printStackTrace()
                    ErrorHandler.handleError(it) {
                        view?.onError(it)
                    }
                }
            )

    }

    /**
     * Requests still in flight keep running, but their view calls become no-ops.
     */
    override fun onDestory() {
        this.view = null
    }
}
