package com.oblania.oblania18.Page.HorseListLivePage

import com.oblania.oblania18.DataClass.GsonObject.GetRaceOddsresponse

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Each interval tick subscribes to the odds request again, so every tick makes a new call.
 */
class AutoRefreshMapper(val oddObservable: Observable<GetRaceOddsresponse.Data>) : Function<Long, ObservableSource<GetRaceOddsresponse.Data>> {

    override fun apply(tick: Long): ObservableSource<GetRaceOddsresponse.Data> {
        return oddObservable
    }
}
