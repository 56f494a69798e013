/*
 * Runs on a RaceDetailResponse as an RxJava Function: it indexes the triple-trio horses by
 * horseBrandNo, then gives each runner with a matching horseBrandNo that horse in gameHorseInf. It
 * also sets inGameSelected to whether a match was found.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse

import io.reactivex.functions.Function

//僅供 RaceDetailResponse 用
object RaceDetailMerger : Function<RaceDetailResponse, RaceDetailResponse> {
    override fun apply(data: RaceDetailResponse): RaceDetailResponse {

        val horseList = data.data?.tripleTrioGame?.horseList?.filterNotNull() ?: listOf()
        // If two horses share a horseBrandNo, the later one replaces the earlier one.
        val horseListMap = HashMap<String, RaceDetailResponse.Data.TripleTrioGame.Horse>()
        horseList.forEach {
            it.horseBrandNo?.let { no ->
                horseListMap.put(no, it)
            }
        }

        data.data?.runnerList?.filterNotNull()?.forEach{
            // Runners with a null horseBrandNo keep their existing gameHorseInf and
            // inGameSelected.
            it.horseBrandNo?.let { docNo ->
                val gameHorseInf = horseListMap[docNo]
                it.gameHorseInf = gameHorseInf
                it.inGameSelected = gameHorseInf != null
            }
        }
        return data
    }

}
