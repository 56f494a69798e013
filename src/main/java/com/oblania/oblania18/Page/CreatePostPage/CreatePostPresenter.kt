/*
 * Backs a post-creation screen by checking title and content lengths, driving live character
 * counters from text views, searching horses to mention, and submitting the post. Submission
 * builds an image stream and a content stream, combines their single results into a Triple, and
 * flatMaps that into createPost. Every subscription is added to the shared disposables. Results
 * reach the view only while it is set, because onDestory clears it and later callbacks then do
 * nothing.
 */
package com.oblania.oblania18.Page.CreatePostPage

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.TextView
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject.Data
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse
import com.oblania.oblania18.Page.CreatePostPage.CreatePostContract.LocalCheckResult
import com.oblania.oblania18.Util.StaticIntAndString.CONTENT_LIMIT
import com.oblania.oblania18.Util.StaticIntAndString.TITLE_LIMIT
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.Util.UtilityForImageProcessing
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.Pair
import kotlin.Triple

class CreatePostPresenter(override val disposables: CompositeDisposable,
                          val apiManager: ApiManager
): CreatePostContract.Presenter{

    private var textCountCompositeDisposable : Disposable? = null

    private var view  : CreatePostContract.View? = null

    override fun setView(view: CreatePostContract.View) {
        this.view = view
    }

    override fun unBind() {
        super.unBind()
    }

    /**
     * Blank takes priority over too long. The title is measured on its raw length, while content
     * is measured on the string from getTheContentForCountString, so markup handling there decides
     * the content count. Both results are always reported together.
     */
    override fun postLocalCheck(title: String, content: String) {

        val titleLength = title.length
        val contentForCountStirng = StaticMethodObject.getInstance().getTheContentForCountString(content)
        val contentLength = contentForCountStirng.length

        val resultMsgForTitle = when{
            title.isBlank() -> LocalCheckResult.no_title
            titleLength > TITLE_LIMIT -> LocalCheckResult.title_too_much
            else -> LocalCheckResult.success
        }

        val resultMsgForContent = when{
            contentForCountStirng.isBlank() -> LocalCheckResult.no_content
            contentLength > CONTENT_LIMIT -> LocalCheckResult.content_too_much
            else -> LocalCheckResult.success
        }

        view?.postLocalCheckResult(resultMsgForTitle,resultMsgForContent)

    }

    override fun onDestory() {
        this.view = null
    }

    override fun registerViewToCountTitle(textView: TextView, max: Int) {

       // Runs on the calling thread with no scheduler switch. With 12 characters and max 10, the
       // view gets "12/10" and true for the over-limit flag.
       val dis =  RxTextView.textChanges(textView).map {
            //Since the title only text, therefor only count length should be fine
           it.length
        }.subscribeBy(onError = {
           it.printStackTrace()
       },onNext = {

           view?.displayTextCountFortitle("$it/$max",it > max)

       })

        disposables.add(dis)

    }

    override fun registerViewToCountConetnt(textView: TextView, max: Int) {
        // The count string is computed on the io scheduler and moved back to the main thread
        // before the view is touched.
        val dis =  RxTextView.textChanges(textView).observeOn(Schedulers.io())
                .map {
                    StaticMethodObject.getInstance().getTheContentForCountString(it.toString())
                }.map {
                    it.length
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    it.printStackTrace()
                },onNext = {

                    view?.displayTextCountForContent("$it/$max",it > max)
                })

        disposables.add(dis)
    }

    override fun searchHorse(context: Context,key: String) {
        // Null entries are dropped from the list. If the response, its data or its horseList is
        // null, nothing is displayed and no error is reported. The key is passed back so the view
        // can match results to the query.
        val dis  =    apiManager.search(context,key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { error ->
                    ErrorHandler.handleError(error){
                        message -> view?.onError(message)
                    }
                },onNext = { response ->

                    response?.data?.horseList?.filterNotNull()?.let {
                        view?.displayTheSearchHJorse(it,key)
                    }

                })

        disposables.add(dis)
    }

    /**
     * A null URL and a failed conversion both yield "", which post treats as no image. The error
     * is printed but does not stop posting.
     */
    override fun getImageHandleObservable(context: Context,imageUrl: String?): Observable<String> {
        return if(imageUrl == null){
            Observable.just("")
         }else{
            Observable.just(imageUrl).map {
                try{
                    UtilityForImageProcessing.bitmapToBase64StringFromUri(Uri.parse(it),context)
                }catch (e: Exception){
                    e.printStackTrace()
                    ""
                }
            }
        }
    }

    override fun getContentHandleObservable(content: String,mentionList: List<Data.Horse>): Observable<Pair<String,List<String>>> {
         return Observable.just(content).map {

            // Matches a [url]...[/url] block whose body has no '['. For example, "[url] a.com
            // [/url]" becomes "[url href=\"a.com\"]a.com[/url]", with the body trimmed in both
            // places.
            val regex = Regex("\\[url\\][^\\[]+\\[\\/url\\]")

            regex.replace(it){
                val theContent = it.value

                val newString = theContent.replace("[url]","").replace("[/url]","")

                val newContentValue = "\"${newString.trim()}\""

                "[url href=" + newContentValue + "]" + newString.trim() + "[/url]"
            }

        }.map {
            // Mention conversion runs only after url rewriting, so it works on the rewritten text.
            genThePostDisplayStringForMention(it,mentionList)
        }
    }

    override fun post(context: Context, classTYpe: PostListresponse.PostType, title: String, content: String, imageUrl: String?, mentionList: List<Data.Horse>) {

        val imageObservable = getImageHandleObservable(context,imageUrl)

        val contentObservable = getContentHandleObservable(content,mentionList)

        // Both sources emit once, so exactly one Triple of processed content, brand numbers and
        // image string is produced. Because of subscribeOn, the base64 conversion runs on the io
        // scheduler.
        val securedHorseListObservable = Observables.combineLatest(imageObservable,contentObservable){
            //this is the image
              image, contentResult ->  Triple(contentResult.first,contentResult.second,image)
        }

        val dis = securedHorseListObservable.flatMap {


            val contentString = it.first
            val secureHorseList = it.second
            // The empty image string is turned back into null for the API call.
            val imageUrl =  if(it.third.isBlank()) null else it.third

            apiManager.createPost(context,classTYpe,title,contentString,secureHorseList,imageUrl)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
         .subscribeBy(onError = { error ->
             error.printStackTrace()
             ErrorHandler.handleError(error){
                 message -> view?.onError(message)
             }
         },onNext = {
            view?.postSuccess(it.data)
             if(!it.data?.extraMsg.isNullOrEmpty()){
                val text = it.data?.extraMsg ?: ""
                view?.onError(text)
             }
             Log.d("","")
         })


        disposables.add(dis)
    }



    private fun genThePostDisplayStringForMention(input: String,mentionHorseList: List<Data.Horse>): Pair<String,List<String>>{

        val secureHorseList = mutableListOf<String>()

        var result = input

        mentionHorseList.forEach { horse ->

            val regex = Regex(Regex.escape("@" + horse.horseName))

            if(regex.containsMatchIn(result)){
                horse.horseBrandNo?.let { secureHorseList.add(it) }
            }

            result = regex.replace(result, Regex.escapeReplacement("@" + horse.toUploadFormat()))
        }

        return Pair(result,secureHorseList.toList())

    }


}
