/*
 * Builds the runner detail slide from a RaceRunnerResponse in a fixed order: running comment,
 * comment, veterinary records and form records, each under a title with spacer models around it.
 * Missing text becomes an empty string and missing lists become empty lists. An empty list shows a
 * single placeholder item with "---". Most ids append the response's string form, so the same
 * label text from another response gets a different id. Nothing is built when the context is gone
 * or data is null.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.GsonObject.RaceRunnerResponse
import com.oblania.oblania18.Epoxy.Model.HorseDetailTodaySlideModule.BetweenTitleAndItemSpaceModel
import com.oblania.oblania18.Epoxy.Model.HorseDetailTodaySlideModule.ItemModule
import com.oblania.oblania18.Epoxy.Model.HorseDetailTodaySlideModule.RaceResultItemModule
import com.oblania.oblania18.Epoxy.Model.HorseDetailTodaySlideModule.SickItemModule
import com.oblania.oblania18.Epoxy.Model.HorseDetailTodaySlideModule.TitleModule
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

/**
 * The response itself is non-null here; only its data is checked in buildModels.
 */
class HorseDetailTodaySlideController(context: Context,private val raceRunnerResponse: RaceRunnerResponse) : AsyncEpoxyController(){
    private val mContext = WeakReference(context)


    override fun buildModels() {
        val context = mContext.get()
        context?.let {
            raceRunnerResponse.data?.let { data ->

                TitleModule(context,context.getString(R.string.comment_on_running)).id("comment_on_running"+raceRunnerResponse).addTo(this)
                BetweenTitleAndItemSpaceModel().id("BetweenTitleAndItemSpaceModel1"+raceRunnerResponse).addTo(this)
                val hkjcComment = data.hkjcComment ?: ""
                // The id is the comment text followed by the response's string form.
                ItemModule(context,hkjcComment).id("$hkjcComment$raceRunnerResponse").addTo(this)

                BetweenTitleAndItemSpaceModel().id("BetweenTitleAndItemSpaceMod2el"+raceRunnerResponse).addTo(this)
                TitleModule(context,context.getString(R.string.comment)).id("評語"+raceRunnerResponse).addTo(this)
                BetweenTitleAndItemSpaceModel().id("BetweenTitleAndItemSpaceModel3"+raceRunnerResponse).addTo(this)
                // Unlike the other models here, this id is only the comment text, with no response
                // suffix appended.
                ItemModule(context,data.comment ?: "").id(data.comment ?: "").addTo(this)

                BetweenTitleAndItemSpaceModel().id("BetweenTitleAndItemSpaceModel4"+raceRunnerResponse).addTo(this)
                // Null entries are dropped and a null list becomes empty, so the veterinary title
                // is always shown.
                val veterinary = data.veterinary?.filterNotNull() ?: listOf()
                TitleModule(context,context.getString(R.string.veterinary_record)).id("傷病"+raceRunnerResponse).addTo(this)
                BetweenTitleAndItemSpaceModel().id("BetweenTitleAndItemSpaceModel5"+raceRunnerResponse).addTo(this)
                if (veterinary.isNotEmpty()){
                    veterinary.forEachIndexed { index, it ->
                        val date = it.date ?: ""
                        val description = it.description ?: ""
                        // The id joins index, date, description and response, so two records with
                        // blank date and description still differ by index, e.g. SickItemModule_0_
                        // and SickItemModule_1_.
                        SickItemModule(context,date,description).id("SickItemModule_${index}_$date$description$raceRunnerResponse").addTo(this)
                    }
                }else{
                    // Placeholder with "---" as date and an empty description; its id is the
                    // response's string form alone.
                    SickItemModule(context,"---","").id(raceRunnerResponse.toString()).addTo(this)
                }

                BetweenTitleAndItemSpaceModel().id("BetweenTitleAndItemSpaceModel6"+raceRunnerResponse).addTo(this)
                val raceRecord = data.raceRecord?.filterNotNull() ?: listOf()
                // No spacer is added between this title and its items, unlike the sections above.
                TitleModule(context,context.getString(R.string.form_records)).id("賽績"+raceRunnerResponse).addTo(this)
                if (raceRecord.isNotEmpty()){
                    raceRecord.forEachIndexed { index, it ->
                        RaceResultItemModule(context,it,data.horseName).id("RaceResultItemModule_"+index+raceRunnerResponse).addTo(this)
                    }
                }else{
                    // Empty form records reuse SickItemModule with "---" as the placeholder row.
                    SickItemModule(context,"---","").id("RaceResultItemModule_"+raceRunnerResponse).addTo(this)
                }
            }
        }

    }
}
