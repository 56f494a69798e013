/*
 * Pairs a race detail response with a list of runner numbers.
 */
package com.oblania.oblania18.DataClass

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse

data class ResponseAndRunnerNoListHolder(

        val runnerNoList : List<Int>,
        val raceDetailResponse: RaceDetailResponse
)
