package com.oblania.oblania18.Epoxy.Controler

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject
import com.oblania.oblania18.Epoxy.Model.SearchResultHorseItemModel
import com.oblania.oblania18.Epoxy.Model.SearchResultJockeyItemModel
import com.oblania.oblania18.Epoxy.Model.SearchResultTitlModel
import com.oblania.oblania18.Epoxy.Model.SearchResultTrainerItemModel
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

/**
 * Builds horse, jockey and trainer sections in that order. Each section has a header followed by
 * one row per entry.
 */
class SearchresultController(context: Context) : AsyncEpoxyController() {


    var serchResult: GlobalSearchResponseObject? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var mContext: WeakReference<Context> = WeakReference(context)

    // Setter functions for the callers that assign these properties by setX(...).
    @JvmName("assignSerchResult") fun setSerchResult(serchResult: GlobalSearchResponseObject?) { this.serchResult = serchResult }

    override fun buildModels() {


        if (mContext != null) {
            var context = mContext.get()
            if (context != null) {

                var d = serchResult

                // A null response or null data builds no models, leaving the list empty.
                if (d == null) {
                    return
                }

                var data = d.data

                if (data == null) {
                    return
                }

                var horse = data.horseList
                if (horse != null) {

                    var title = context.getString(R.string.horse)

                    // The header is added only when the section has entries. Its fixed id is
                    // unique per section.
                    SearchResultTitlModel(title)
                        .id("SearchResultTitlModel_馬")
                        .addIf(horse.size > 0, this)

                    var count = 0
                    var size = horse.size
                    var m: GlobalSearchResponseObject.Data.Horse?
                    var horseModel: SearchResultHorseItemModel
                    var i: String?

                    while (count < size) {
                        m = horse[count]
                        // Ids must be unique within a build, so brand numbers are expected to be
                        // distinct. A null entry or null number gives "horse_null".
                        i = m?.horseBrandNo
                        horseModel = SearchResultHorseItemModel(m)
                        horseModel.id("horse_" + i)
                        horseModel.addTo(this)
                        count++
                    }
                }


                var jockey = data.jockeyList
                if (jockey != null) {

                    var title = context.getString(R.string.jockey)

                    SearchResultTitlModel(title)
                        .id("SearchResultTitlModel_騎師")
                        .addIf(jockey.size > 0, this)

                    var count = 0
                    var size = jockey.size
                    var m: GlobalSearchResponseObject.Data.Jockey?
                    var horseModel: SearchResultJockeyItemModel
                    var i: String?

                    while (count < size) {
                        m = jockey[count]
                        // The "jockey_" prefix keeps these ids apart from horse and trainer ids
                        // even when the numbers coincide.
                        i = m?.hkjcJockeyId
                        horseModel = SearchResultJockeyItemModel(m)
                        horseModel.id("jockey_" + i)
                        horseModel.addTo(this)
                        count++
                    }
                }

                var trainer = data.trainerList
                if (trainer != null) {

                    var title = context.getString(R.string.trainer)

                    SearchResultTitlModel(title)
                        .id("SearchResultTitlModel_練馬師")
                        .addIf(trainer.size > 0, this)

                    var count = 0
                    var size = trainer.size
                    var m: GlobalSearchResponseObject.Data.Trainer?
                    var horseModel: SearchResultTrainerItemModel
                    var i: String?

                    while (count < size) {
                        m = trainer[count]
                        // Same id rule as the other sections. A null entry or null ID gives
                        // "trainer_null".
                        i = m?.hkjcTrainerId
                        horseModel = SearchResultTrainerItemModel(m)
                        horseModel.id("trainer_" + i)
                        horseModel.addTo(this)
                        count++
                    }
                }


            }
        }


    }


}
