/*
 * Logs Flurry analytics events. Each event carries one "click" parameter holding the tapped tab
 * name or article title; betBUttonClick always sends "total".
 */
package com.oblania.oblania18.Util

import com.flurry.android.FlurryAgent

import java.util.HashMap

object FlurryHelper {

    fun tapBarClick(tcTabName:String){
        val params : MutableMap<String, String?> = HashMap()
        params["click"] = tcTabName
        // log the event
        FlurryAgent.logEvent("Tab bar clicked", params)
    }

    fun winPayFunArticleClick(tcTitle:String){
        val params : MutableMap<String, String?> = HashMap()
        params["click"] = tcTitle
        // log the event
        FlurryAgent.logEvent("Win Play Fun article clicked", params)
    }

    /**
     * Flurry identifies an event by its exact name text, including the Chinese names here, so
     * renaming one logs it as a separate event.
     */
    fun _18ArticleClick(tcTitle:String){
        val params : MutableMap<String, String?> = HashMap()
        params["click"] = tcTitle
        // log the event
        FlurryAgent.logEvent("18黨 article clicked", params)
    }

    fun betBUttonClick(){
        val params : MutableMap<String, String?> = HashMap()
        params["click"] = "total"
        // log the event
        FlurryAgent.logEvent("Bet button clicked", params)
    }

    fun _18ChannelBUttonClick(trackingTitle:String){
        val params : MutableMap<String, String?> = HashMap()
        params["click"] = trackingTitle
        // log the event
        FlurryAgent.logEvent("有線18台 article clicked", params)
    }

}
