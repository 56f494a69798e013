/*
 * Copies the first race's fixtureDate up to data, or null when raceList is missing or empty, and
 * records the given meetingNo.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse

import io.reactivex.functions.Function

internal class RaceDetailFixtureDateMapper(val meetingNo: String) : Function<RaceDetailResponse, RaceDetailResponse> {

    override fun apply(it: RaceDetailResponse): RaceDetailResponse {

        var fixtureDate = it.data?.raceList?.takeIf { it.isNotEmpty() }?.get(0)?.fixtureDate
        it?.data?.fixtureDate = fixtureDate
        it?.data?.meetingNo = meetingNo
        return it
    }
}
