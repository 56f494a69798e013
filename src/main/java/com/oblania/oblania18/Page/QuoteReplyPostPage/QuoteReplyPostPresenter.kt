/*
 * Runs the quote-reply page by handing most of the work to a CreatePostContract.Presenter. In init
 * it registers itself as that presenter's view, so search results, content counts and errors flow
 * back through its forwarding methods to its own view. reply joins the image and content
 * observables, sends the reply through apiManager on the io scheduler and delivers the outcome on
 * the main thread. Every callback goes through view?. and is dropped while no view is set,
 * including after onDestory.
 */
package com.oblania.oblania18.Page.QuoteReplyPostPage

import android.content.Context
import android.widget.TextView

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.CreatePostResponse
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject
import com.oblania.oblania18.Page.CreatePostPage.CreatePostContract
import com.oblania.oblania18.Util.StaticIntAndString.CONTENT_LIMIT
import com.oblania.oblania18.Util.StaticMethodObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class QuoteReplyPostPresenter(override val disposables: CompositeDisposable,
                              val apiManager: ApiManager,
                              val createPostPresenter: CreatePostContract.Presenter): QuoteReplyPostContract.Presenter ,CreatePostContract.View
{


    override var view: QuoteReplyPostContract.View? = null

    override fun postLocalCheckResult(resultForTitle: CreatePostContract.LocalCheckResult, resultForContent: CreatePostContract.LocalCheckResult) {
        TODO("not implemented")
    }

    // Without this registration, the delegate's search, count and error callbacks would never
    // reach this presenter or the page.
    init {
        createPostPresenter.setView(this)
    }

    // Judges the text returned by getTheContentForCountString rather than the raw content. Blank
    // text gives no_content. A length above CONTENT_LIMIT gives content_too_much. A length equal
    // to the limit still passes as success.
    override fun postLocalCheck(content: String) {
        val theContentForCountString = StaticMethodObject.getInstance().getTheContentForCountString(content)
        val length = theContentForCountString.length
        val result =
            if (theContentForCountString.isNullOrBlank()) {
                QuoteReplyPostContract.LocalCheckResult.no_content
            } else if (length > CONTENT_LIMIT) {
                QuoteReplyPostContract.LocalCheckResult.content_too_much
            } else
                QuoteReplyPostContract.LocalCheckResult.success

            view?.postLocalCheckResult(result)
    }

    override fun reply(context: Context, content: String, postId: String, replyId: String?, imageUrl: String?, mentionList: List<GlobalSearchResponseObject.Data.Horse>) {
        val imageHandleObservable = createPostPresenter.getImageHandleObservable(context, imageUrl)
        val contentHandleObservable = createPostPresenter.getContentHandleObservable(content, mentionList)
        // combineLatest emits only after both sources have emitted. Each result pairs the content
        // pair's two parts with the media id as the third element.
        Observables.combineLatest(imageHandleObservable, contentHandleObservable) {
            mediaid, pairData ->
            Triple(pairData.first, pairData.second, mediaid)
        }.flatMap {
            // A blank media id becomes null, so the reply is sent without an image.
            val imgUrl = if(it.third.isNullOrBlank()) null else it.third
             apiManager.replyPost(context, postId, it.first, it.second, imgUrl, replyId)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = {
                it.printStackTrace()
                ErrorHandler.handleError(it){
                    // Errors are passed through ErrorHandler before any message reaches the view.
                    view?.onError(it)
                }
            },
            onNext = {
                view?.replySuccess(it.data)
                if(it.data?.extraMsg?.isNotEmpty() == true){
                    // An extra message is shown through onError even though the reply succeeded
                    // and replySuccess has already been called.
                    view?.onError(it.data?.extraMsg ?: "")
                }
            }
        ).let(disposables::add)
    }

    override fun searchHorse(context: Context, key: String) {
        createPostPresenter.searchHorse(context, key)
    }

    override fun registerViewToCountTheText(textView: TextView, max: Int) {
        createPostPresenter.registerViewToCountConetnt(textView, max)
    }

    // Also tears down the delegate. Clearing the view makes later callbacks from pending work do
    // nothing.
    override fun onDestory() {
        createPostPresenter.onDestory()
        view = null
    }

    override fun unBind() {
        createPostPresenter.unBind()
        // Runs after the delegate's unBind and calls the Presenter interface's own unBind.
        super<QuoteReplyPostContract.Presenter>.unBind()
    }

    override fun displayTheSearchHJorse(horseList: List<GlobalSearchResponseObject.Data.Horse>, key: String) {
        view?.displayTheSearchHJorse(horseList, key)
    }

    override fun displayTextCountForContent(textLength: String, red: Boolean) {
        view?.displayTextCountForContent(textLength, red)
    }

    override fun displayTextCountFortitle(textLength: String, red: Boolean) {
        TODO("not implemented")
    }

    override fun postSuccess(createPostResponseInf: CreatePostResponse.Data?) {
        TODO("not implemented")
    }

    // Errors reported by the delegate are passed on to this presenter's view.
    override fun onError(error: String) {
        view?.onError(error)
    }

}
