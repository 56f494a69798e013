/*
 * Fetches a campaign's game terms through ApiManager, wraps the returned HTML in a styled page,
 * and delivers either the result or an error message to the attached view. The request runs on the
 * io scheduler, and results arrive on the main thread. Each subscription is added to the shared
 * CompositeDisposable. Because the view is nullable, callbacks that arrive after onDestory has
 * cleared it are dropped.
 */
package com.oblania.oblania18.Page.GameTAndCPage

import android.content.Context

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.ExtensionFunction.pxToDP
import com.oblania.oblania18.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class GameTAndCPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager): GameTAndCContract.Presenter {


    override var view: GameTAndCContract.View? = null


    override fun requestGameTandC(context: Context, campaignId: String) {


        val single = apiManager.getGameTCDetail(context, campaignId)
            .map {
                // Wraps the content only when both data and contentHtml are non-null; otherwise
                // contentHtml keeps its value.
                it.data?.contentHtml = it.data?.contentHtml?.let { it1 -> setTheHtmlString(it1, context) }
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val disposable = single
            .subscribeBy (
                onError = {
                    ErrorHandler.handleError(it){ message ->
                        view?.onError(message)
                    }
                },
                onNext = {
                    view?.displayGameTandCInf(it)
                }
            )
        // Added to the shared container so its owner can cancel a request that is still in flight.
        disposables.add(disposable)
    }

    /**
     * Line breaks in the raw content become br tags, so "a\nb" renders on two lines. The body font
     * size is the text_size_12pt dimension passed through pxToDP.
     */
    private fun setTheHtmlString(rawHtmlString: String, context: Context): String {

        val html =
            "<!doctype html>\n" +
                    "\n" +
                    "<html lang=\"en\">\n" +
                    "<head>\n" +
                    "  <meta charset=\"utf-8\">\n" +
                    "\n" +
                    "  <title>The HTML5 Herald</title>\n" +
                    " \n" +
                    "\n" +
                    "  <style type=\"text/css\">\n" +
                    "  body{\n" +
                    "    color: #4a4a4a;\n" +
                    "    font-size: ${pxToDP(context.resources.getDimension(R.dimen.text_size_12pt), context)}px;\n" +
                    "\n" +
                    "  }\n" +
                    "  </style>\n" +
                    "</head>\n" +
                    "\n" +
                    "<body>\n" +
                    rawHtmlString.replace("\n", "<br>") +
                    "</body>\n" +
                    "</html>\n"
        return html
    }

    override fun onDestory(){
        // Clearing the reference stops later results from reaching a view that has been destroyed.
        view = null
    }
}
