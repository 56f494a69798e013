/*
 * Builds the horse statistics list: an upper summary model, then a jockey section built from the
 * non-null entries of placingJockeyList. The title appears only for a non-empty list. An empty
 * list yields a single item model given null, and each listed jockey is followed by an unpadded
 * divider.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.GsonObject.HorseStatisticsResponse
import com.oblania.oblania18.Epoxy.Model.HorseStaticInfUpperModel
import com.oblania.oblania18.Epoxy.Model.HorseStaticJockeyItemModule
import com.oblania.oblania18.Epoxy.Model.HorseStaticJockeyTitleModule
import com.oblania.oblania18.Epoxy.Model.LineModuleNoPadding
import java.lang.ref.WeakReference

class HorseDetailStaticController(context: Context,private val horseStatics: HorseStatisticsResponse?): AsyncEpoxyController(){
    var mContext = WeakReference(context)

    override fun buildModels() {
        val context = mContext.get()
        context?.let {
        // Added before the data check, so this model is added and given horseStatics even when
        // that response or its data is null.
        HorseStaticInfUpperModel(context,horseStatics).id("HorseStaticInfUpperModel").addTo(this)
            horseStatics?.data?.let { horseStaticsData ->
                horseStaticsData.placingJockeyList?.filterNotNull()?.let { jockeyList ->
                    if (jockeyList.isNotEmpty()){
                        HorseStaticJockeyTitleModule(context).id("HorseStaticJockeyTitleModule").addTo(this)
                    }
                    // An empty list gives one null item and no title; a null list adds neither.
                    if (jockeyList.isEmpty()){
                        HorseStaticJockeyItemModule(context,null).id("HorseStaticJockeyItemModule_$horseStatics").addTo(this)
                    }else{
                        jockeyList.forEachIndexed { index, jockey ->
                            HorseStaticJockeyItemModule(context,jockey).id("HorseStaticJockeyItemModule_"+index+jockey).addTo(this)
                            // Divider ids use only the index, e.g. line_0 and line_1, so they stay
                            // unique within one build.
                            LineModuleNoPadding().id("line_$index").addTo(this)
                        }
                    }
                }
            }
        }

    }
}
