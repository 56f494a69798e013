package com.oblania.oblania18.Page.HorseListLivePage

import android.util.Log

import com.oblania.oblania18.DataClass.GsonObject.GetRaceOddsresponse

import io.reactivex.functions.Function

class OnlyOddInfMapper(val logTag: String) : Function<GetRaceOddsresponse, GetRaceOddsresponse.Data> {

    override fun apply(it: GetRaceOddsresponse): GetRaceOddsresponse.Data {
        Log.d(logTag, "OnlyOddInfMapper")
        // Only the odds part of the response goes on; a response without data counts as no
        // runners.
        return it.data ?: GetRaceOddsresponse.Data(emptyList())
    }
}
