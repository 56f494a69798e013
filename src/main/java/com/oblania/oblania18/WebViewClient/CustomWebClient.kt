package com.oblania.oblania18.WebViewClient

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.openWebView
import com.oblania.oblania18.ExtensionFunction.traineClick

import org.greenrobot.eventbus.EventBus

class CustomWebClient(val openHyperLinkBYOneMoreInAppBrowser: Boolean) : WebViewClient(){

    var hasError = false

    var onPageStart:((view: WebView?, url: String?, favicon: Bitmap?)->Unit)? = null
    var onPageFinish:((view: WebView?, url: String?, hasError: Boolean)->Unit)? = null
    // Setter functions for the callers that assign these hooks by setX { ... }.
    @JvmName("assignOnPageStart") fun setOnPageStart(onPageStart: ((view: WebView?, url: String?, favicon: Bitmap?)->Unit)?) { this.onPageStart = onPageStart }
    @JvmName("assignOnPageFinish") fun setOnPageFinish(onPageFinish: ((view: WebView?, url: String?, hasError: Boolean)->Unit)?) { this.onPageFinish = onPageFinish }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageFinish?.invoke(view, url, hasError)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageStart?.invoke(view, url, favicon)
        // Cleared after the start hook runs, so errors counted from here on belong to the new
        // load.
        hasError = false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        hasError = true
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?) {

        super.onReceivedHttpError(view, request, errorResponse)
        hasError = true

    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?) {

        // The base implementation cancels the load, so the page finishes with the flag set.
        super.onReceivedSslError(view, handler, error)
        hasError = true

    }

    /**
     * Custom schemes are checked before http; returning true keeps the WebView from loading the
     * URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        if (url.startsWith("racinggps://horse")){
            val horseID = parseTheSpecificLinkToGetTheID(url)
            if (horseID != null){
                EventBus.getDefault().horseClick(horseID)
            }
            // Consumed even when no ID was parsed, so the WebView never tries to load the custom
            // scheme.
            return true
        }
        if (url.startsWith("racinggps://jockey")){
            val jockeyID = parseTheSpecificLinkToGetTheID(url)
            if (jockeyID != null){
                EventBus.getDefault().jockeyClick(jockeyID)
            }
            return true
        }
        if (url.startsWith("racinggps://trainer")){
            val trainID = parseTheSpecificLinkToGetTheID(url)
            if (trainID != null){
                EventBus.getDefault().traineClick(trainID)
            }
            return true
        }
        if (url.startsWith("http") && openHyperLinkBYOneMoreInAppBrowser){
            EventBus.getDefault().openWebView(url)
            return true
        }

        return super.shouldOverrideUrlLoading(view, url)
    }

    private fun parseTheSpecificLinkToGetTheID(link: String): String? =
        try {
            link.split("//")[1].split("/")[1]
        }catch (e: Exception){
            null
        }

}
