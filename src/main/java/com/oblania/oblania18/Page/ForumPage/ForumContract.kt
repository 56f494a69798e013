/*
 * Defines how the forum screen and its presenter talk: the presenter loads or recovers posts, and
 * returns them through displayPosts.
 */
package com.oblania.oblania18.Page.ForumPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse

class ForumContract {
    interface View : BaseView {
        /**
         * needrecoverPosition tells the view whether to scroll back to its saved row.
         */
        fun displayPosts(postList: List<PostListresponse.Data.Post>, needrecoverPosition: Boolean)
    }

    interface Presenter : BasePresenter {
        var view: View?
        fun requestPostList(context: Context, forceUpdate: Boolean)
        fun recover(context: Context, postId:String)
    }
}
