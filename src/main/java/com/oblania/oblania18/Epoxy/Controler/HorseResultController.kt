/*
 * Builds the Epoxy rows for one race's result screen from a RaceDetailResponse: a single
 * three-button row carrying the aerial replay, replay and result URLs, then one row per entry in
 * the result list, in list order. Assigning result, directly or through setResult, calls
 * requestModelBuild, and AsyncEpoxyController then runs buildModels off the main thread. The
 * Context is held weakly, so once it has been collected a build adds no rows.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.Epoxy.Model.HorseListResultItemModel
import com.oblania.oblania18.Epoxy.Model.ThreeButtonModule
import java.lang.ref.WeakReference

class HorseResultController(context: Context) : AsyncEpoxyController() {


    var result: RaceDetailResponse? = null
        set(value) {
            field = value
            // Every assignment, including null or the same value, schedules a rebuild, and Epoxy
            // diffs the new models against the old ones by id.
            requestModelBuild()
        }

    var mContext: WeakReference<Context> = WeakReference(context)

    // Setter functions for the callers that assign these properties by setX(...).
    @JvmName("assignResult") fun setResult(result: RaceDetailResponse?) { this.result = result }

    override fun buildModels() {

        var context = mContext.get()

        if (context != null) {


            // Missing URLs become empty strings, so the button row is still added; its id changes
            // whenever any of the three URLs changes.
            val aerialReplayURL = result?.data?.aerialReplayUrl ?: ""
            val replayURL = result?.data?.replayUrl ?: ""
            val resultURL = result?.data?.resultUrl ?: ""

            ThreeButtonModule(
                context,
                aerialReplayURL,
                replayURL,
                resultURL
            )
                .id("ThreeButtonModule" + aerialReplayURL + replayURL + resultURL)
                .addTo(this)

            var count = 0
            var item: RaceDetailResponse.Data.Result?


            var resultList = result?.data?.resultList

            if(resultList != null){
                var size = resultList.size
                while (count < size){

                    item = resultList.get(count)

                    // Null fields go into the id as empty strings; the index comes first, so two
                    // entries with all three fields null still get the ids HorseListItemModel_0
                    // and HorseListItemModel_1.
                    var jockeyID = item?.hkjcJockeyId ?: ""
                    var trainerID = item?.hkjcTrainerId ?: ""
                    var horseBrandNo = item?.horseBrandNo ?: ""


                    // item may be null here and is passed on as is, together with its list index.
                    HorseListResultItemModel(context, item, count)
                        .id("HorseListItemModel_" + count + trainerID + horseBrandNo + jockeyID)
                        .addTo(this)

                    count++
                }

            }

        }


    }




}
