/*
 * Extracts the jockey list from a GetJockeyListResponse and drops null entries; a missing data or
 * jockeyList yields an empty list.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.GetJockeyListResponse

internal object JockeyListMapper : io.reactivex.functions.Function<GetJockeyListResponse,List<GetJockeyListResponse.Data.Jockey>> {
    override fun apply(t: GetJockeyListResponse): List<GetJockeyListResponse.Data.Jockey> {
        return t.data?.jockeyList?.filterNotNull()?: emptyList()
    }
}
