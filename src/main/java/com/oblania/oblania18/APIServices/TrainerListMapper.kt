/*
 * Pulls the trainer entries out of a TrainerListResponse for use as an RxJava map step. A missing
 * data or trainerList gives an empty list, and null entries are dropped.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.JockeyTainerCooperstionResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerListResponse
import io.reactivex.functions.Function

internal object TrainerListMapper: Function<TrainerListResponse, List<JockeyTainerCooperstionResponse.Data.Trainer>> {
    override fun apply(t: TrainerListResponse): List<JockeyTainerCooperstionResponse.Data.Trainer> {
        return t.data?.trainerList?.filterNotNull() ?: emptyList()
    }

}
