/*
 * Defines the contract between a post detail screen and its presenter. The presenter handles
 * reply-list page requests, like/dislike, report types and reporting, following, and watching a
 * RecyclerView's scrolling. It sends its results back through the View callbacks.
 */
package com.oblania.oblania18.Page.PostDetailPage

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.APIServices.OblaNia18Service
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.LikeDislikeResponse
import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject

class PostDetailContract {
    interface View: BaseView {
        fun displayPostDetailInf(postDetailInf: PostReplyLisdtResponse.Data)
        /**
         * Along with the replies, the presenter passes a target position to the view.
         */
        fun displayReplys(replies: List<PostReplyLisdtResponse.Data.Reply>, targetPosition: Int)
        fun displayLikeAndDislike(likeCount: Int, disLikeCount: Int, myLikeType: String)
        fun likeDislikeDisplay(likeInf: LikeDislikeResponse.Data)
        fun displayReportTypeList(reportTyleList: List<RegisterDeviceRespoinseObject.Data.ForumPostReplyReportType>, replyId: Int)
        fun replyReportSuccess()
        /**
         * The page number is nullable, so the view has to handle a call that carries no page.
         */
        fun displayThePageNumber(newPageNumber: Int?)
        fun cancelTheProgressBar()
        fun followAccepted()
    }

    interface Presenter: BasePresenter {
        /**
         * The presenter keeps a nullable reference to its view, so callbacks are skipped once the
         * reference is cleared.
         */
        var view: View?
        fun requestPostReplyList(context: Context, postId: Int, page: Int, forceUpdate: Boolean, replayaddToeHead: Boolean)
        fun likeOrDislike(context: Context, postId: Int, likeType: OblaNia18Service.LikeType)
        /**
         * The presenter is given the RecyclerView itself, so it can watch scrolling for page
         * changes.
         */
        fun listerToRvScrollPageChange(rv: RecyclerView)
        fun requestPreviousPage(context: Context, postId: Int)
        fun requestNextPage(context: Context, postId: Int)
        fun requestReportTypeList(context: Context, replyId: Int)
        fun replyReport(context: Context, replyId: Int, reportTypeId: Int)
        fun follow(context: Context, postId: Int)
    }
}
