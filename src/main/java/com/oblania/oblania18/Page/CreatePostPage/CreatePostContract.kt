/*
 * Defines the contract between the post-creation screen and its presenter. The presenter counts
 * characters in registered title and content fields, checks title and content before sending,
 * searches horses for mentions and submits the post. The view receives the counts, the check
 * results, the search results and the post response.
 */
package com.oblania.oblania18.Page.CreatePostPage

import android.content.Context
import android.widget.TextView

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.CreatePostResponse
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse

import io.reactivex.Observable

import kotlin.Pair

class CreatePostContract {

    /**
     * The result of checking one field: success, or which rule the title or content broke.
     */
    enum class LocalCheckResult {
        success,
        no_title,
        title_too_much,
        no_content,
        content_too_much
    }

    enum class TextCounttype {
        content,
        title
    }

    interface View : BaseView {

        /**
         * The count arrives as ready-made text; the flag tells the view whether to show it in red.
         */
        fun displayTextCountFortitle(textLength:String , red:Boolean)

        fun displayTextCountForContent(textLength:String , red:Boolean)

        fun postSuccess(createPostResponseInf: CreatePostResponse.Data?)

        fun displayTheSearchHJorse(horseList: List<GlobalSearchResponseObject.Data.Horse> ,key:String)

        /**
         * Title and content are checked together, so both results arrive in one call.
         */
        fun postLocalCheckResult(resultForTitle: LocalCheckResult, resultForContent: LocalCheckResult)

    }

    interface Presenter : BasePresenter {

        fun setView(view: CreatePostContract.View)

        /**
         * The max given here is the limit the content field's count is checked against.
         */
        fun registerViewToCountConetnt(textView: TextView , max:Int)

        fun registerViewToCountTitle(textView: TextView , max:Int)

        //user search horse we should return the horse list for the horse search
        fun searchHorse(context: Context, key:String)

        //If user send the post we should return the post api response
        fun post(context: Context,classTYpe: PostListresponse.PostType , title:String , content: String, imageUrl:String? , mentionList: List<GlobalSearchResponseObject.Data.Horse>)

        fun postLocalCheck(title: String, content: String)

        fun getImageHandleObservable(context: Context, imageUrl: String?): Observable<String>

        /**
         * Turns content and mention list into one emission: a string paired with a list of
         * strings.
         */
        fun getContentHandleObservable(content: String, mentionList:List<GlobalSearchResponseObject.Data.Horse>) : Observable<Pair<String,List<String>>>
    }
}
