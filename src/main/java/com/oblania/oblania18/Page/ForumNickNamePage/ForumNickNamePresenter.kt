/*
 * Implements the nickname presenter: it turns edit-field changes into count labels, judges name
 * length locally, and runs the username update request. Both subscriptions go into the shared
 * disposables, and results are passed on only while a view is attached.
 */
package com.oblania.oblania18.Page.ForumNickNamePage

import android.content.Context
import android.widget.TextView

import com.oblania.oblania18.APIServices.ApiManager
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ForumNickNamePresenter (override val disposables: CompositeDisposable,
                              val apiManager: ApiManager
                              ):ForumNickNameContract.Presenter
{
    override var view: ForumNickNameContract.View? = null
    override fun onDestory() {
        view = null
    }
    override fun requestUpdateUsername(context: Context, name: String) {
        // Runs the request on the IO scheduler and delivers results on the main thread; each
        // onNext emission reports success to the view.
        disposables.add(apiManager.updaetUserName(context,name)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(onError = {view?.onError(it.message?:"")},
                                onNext = {view?.updaetUserNameSuccess()}
                            ))
    }

    override fun registerNameCount(textView: TextView,max:Int)
    {
        // Example: 20 characters with max 16 gives the label "20/16" and isTooLong true, while
        // exactly 16 characters gives "16/16" and false.
        disposables.add(RxTextView.textChanges(textView).map { text-> text.length }.subscribeBy(onError={it.printStackTrace()},onNext = {view?.displayTextCountForName("${it}/$max",it > max)}))
    }
    override fun nickNameLocalCheck(name: String) {
        view?.nickNameLocalCheckResult(
            when(name.length)
                {
                    0 ->  ForumNickNameContract.LocalCheckResult.no_content
                    in 17..Int.MAX_VALUE ->  ForumNickNameContract.LocalCheckResult.content_too_much
                    else -> ForumNickNameContract.LocalCheckResult.success
                }
        )


    }
}
