/*
 * Defines the contract for showing one referenced reply: the presenter fetches it by post id and
 * reply id, and the view receives the single reply.
 */
package com.oblania.oblania18.Page.PostDetailRefPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse

class PostDetailRefCongtract {

    interface View: BaseView {
        fun displayRegplyRef(data: PostReplyLisdtResponse.Data.Reply)
    }

    interface Presenter: BasePresenter {
        /**
         * PostDetailRefFragment sets this view in onViewCreated, and the presenter clears it in
         * onDestory.
         */
        var view: View?
        fun requestReplfRef(context: Context, postId: Int, replyId: Int)
    }
}
