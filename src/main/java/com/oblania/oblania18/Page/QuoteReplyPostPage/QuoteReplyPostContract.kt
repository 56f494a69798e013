/*
 * Declares how the quote-reply page and its presenter talk to each other. The presenter checks and
 * sends a reply, counts text as it is typed, and searches horses for mentions. It reports each
 * result back through the view callbacks.
 */
package com.oblania.oblania18.Page.QuoteReplyPostPage

import android.content.Context
import android.widget.TextView

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ReplyPostResponse

class QuoteReplyPostContract {
    interface View: BaseView {
        fun postLocalCheckResult(result: LocalCheckResult)
        fun displayTheSearchHJorse(horseList: List<GlobalSearchResponseObject.Data.Horse>, key: String)
        fun displayTextCountForContent(textLength: String, red: Boolean)
        /**
         * The reply data is nullable, so implementations must cope with a successful reply that
         * carries no data.
         */
        fun replySuccess(replyInf: ReplyPostResponse.Data?)
    }

    interface Presenter: BasePresenter {
        var view: QuoteReplyPostContract.View?

        fun reply(context: Context, content: String, postId: String, replyId: String?, pic_url: String?, mentionsList: List<GlobalSearchResponseObject.Data.Horse> )

        fun postLocalCheck(content: String)

        fun registerViewToCountTheText(textView: TextView, max: Int)

        fun searchHorse(context: Context, key: String)
    }

    /**
     * These are the outcomes that postLocalCheck hands to View.postLocalCheckResult.
     */
    enum class LocalCheckResult {
        success,
        no_content,
        content_too_much
    }
}
