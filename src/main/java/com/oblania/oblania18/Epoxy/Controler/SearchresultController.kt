/*
 * Builds the global search list in three fixed sections in the order horses, jockeys, trainers,
 * each a title row followed by one row per entry. Setting serchResult, directly or through
 * setSerchResult, requests a rebuild; a null response, null data or a collected Context yields a
 * build with no rows. A section whose list is null is left out, and a non-null empty list adds
 * neither title nor rows. Every entry, null or not, gets a row whose id is a section prefix plus
 * that entry's own id field.
 */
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

                var response = serchResult

                // Returning early still completes the build; with no models added, the previously
                // shown rows are diffed away and the list ends up empty.
                if (response == null) {
                    return
                }

                var data = response.data

                if (data == null) {
                    return
                }

                var horseList = data.horseList
                if (horseList != null) {

                    // The title text comes from string resources and so follows the device locale,
                    // while the title row's id is a fixed literal per section.
                    var title = context.getString(R.string.horse)

                    SearchResultTitlModel(title)
                        .id("SearchResultTitlModel_馬")
                        .addIf(horseList.size > 0, this)

                    var count = 0
                    var size = horseList.size
                    var horse: GlobalSearchResponseObject.Data.Horse?
                    var horseModel: SearchResultHorseItemModel
                    var modelId: String?

                    while (count < size) {
                        horse = horseList[count]
                        // A null horse or a missing brand number produces the id "horse_null".
                        modelId = horse?.horseBrandNo
                        // The entry is passed as is, possibly null, and this row model gets no
                        // Context.
                        horseModel = SearchResultHorseItemModel(horse)
                        horseModel.id("horse_" + modelId)
                        horseModel.addTo(this)
                        count++
                    }
                }


                var jockeyList = data.jockeyList
                if (jockeyList != null) {

                    var title = context.getString(R.string.jockey)

                    SearchResultTitlModel(title)
                        .id("SearchResultTitlModel_騎師")
                        .addIf(jockeyList.size > 0, this)

                    var count = 0
                    var size = jockeyList.size
                    var jockey: GlobalSearchResponseObject.Data.Jockey?
                    var jockeyModel: SearchResultJockeyItemModel
                    var modelId: String?

                    while (count < size) {
                        jockey = jockeyList[count]
                        // Same scheme as the horses, keyed by hkjcJockeyId, and the jockey_ prefix
                        // keeps these ids apart from horse ids with the same key.
                        modelId = jockey?.hkjcJockeyId
                        jockeyModel = SearchResultJockeyItemModel(jockey)
                        jockeyModel.id("jockey_" + modelId)
                        jockeyModel.addTo(this)
                        count++
                    }
                }

                var trainerList = data.trainerList
                if (trainerList != null) {

                    var title = context.getString(R.string.trainer)

                    SearchResultTitlModel(title)
                        .id("SearchResultTitlModel_練馬師")
                        .addIf(trainerList.size > 0, this)

                    var count = 0
                    var size = trainerList.size
                    var trainer: GlobalSearchResponseObject.Data.Trainer?
                    var trainerModel: SearchResultTrainerItemModel
                    var modelId: String?

                    while (count < size) {
                        trainer = trainerList[count]
                        // trainer_ prefix, so the three sections never share an id, even when
                        // their keys are equal.
                        modelId = trainer?.hkjcTrainerId
                        trainerModel = SearchResultTrainerItemModel(trainer)
                        trainerModel.id("trainer_" + modelId)
                        trainerModel.addTo(this)
                        count++
                    }
                }


            }
        }


    }


}
