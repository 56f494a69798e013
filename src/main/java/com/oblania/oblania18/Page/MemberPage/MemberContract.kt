/*
 * Defines the view and presenter pair for a member page. The presenter fetches a user's stats and
 * posts and sends follow requests. It reports each result back through the view it holds, whose
 * display methods receive the parsed response data.
 */
package com.oblania.oblania18.Page.MemberPage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetUserProfileStatResponse
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse

object MemberContract {

    interface View : BaseView{
        fun displayMemberStat(userProfileStat: GetUserProfileStatResponse.Data)
        fun displayMemberPosts(postList:List<PostListresponse.Data.Post>)
        fun displayFollowRequestResponse(isFollow: kotlin.Boolean)
    }

    interface Presenter : BasePresenter {
        var view: View?
        fun requestMemberStat(context: Context, userId: Int)
        /**
         * forceUpdate is true for the first load of posts and false for each later page.
         */
        fun requestMemberPosts(context: Context, user_id: String, forceUpdate: Boolean)
        fun follow(context: Context, userId: Int)
    }
}
