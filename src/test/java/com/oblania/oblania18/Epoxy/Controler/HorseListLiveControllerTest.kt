/*
 * Builds HorseListLiveController's models from race details that Gson parses inside a data
 * wrapper, and compares the model class names. A full race gives the game banner and one item per
 * runner. It also gives the three-button module with one result row per result, the time bar, and
 * a best-time title with one item per non-null best time. Turning off the game flag, emptying the
 * results or leaving only null best times drops the matching part. A race with no runners gives no
 * models at all.
 */
package com.oblania.oblania18.Epoxy.Controler

import com.google.gson.Gson
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.classNames
import com.oblania.oblania18.modelsAfter
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HorseListLiveControllerTest {
    @get:Rule val process = AppProcess()

    /**
     * The false flag and the three empty subjects are only constructor arguments here; the checks
     * do not use them.
     */
    private val controller = HorseListLiveController(RuntimeEnvironment.getApplication(), false,
        PublishSubject.create(), BehaviorSubject.create(), ReplaySubject.create())

    private fun build(data: String) = controller.modelsAfter {
        // Each call replaces raceDetail, so every build starts from that race alone.
        controller.raceDetail = Gson().fromJson("""{"data":$data}""", RaceDetailResponse::class.java)
    }.classNames()

    @Test
    fun theRaceCardShowsTheGameResultsAndBestTimesOnlyWhenTheRaceHasThem() {
        val runners = """"runnerList":[{"runnerNo":1,"horseName":"A"},{"runnerNo":2,"horseName":"B"}]"""
        assertEquals(listOf("GameBannerModel", "HorselistLiveHorseItemModel", "HorselistLiveHorseItemModel",
            "ThreeButtonModule", "HorseListResultItemModel", "HorseListResultItemModel",
            "HorselistLiveUpperTimeModel", "HorselistLiveBestTimeTitleModel", "HorselistLiveBestTimeItemModel"),
            build("""{$runners,"haveGameTripleTrio":true,"tripleTrioGame":{"campaignId":1},
                "resultList":[{"runnerNo":2,"finishPosition":1},{"runnerNo":1,"finishPosition":2}],
                "bestTime":[null,{"horseName":"A","bestTime":"1:09.5"}]}"""))

        // No game flag, an empty result list and only null best times: the runners and the times.
        assertEquals(listOf("HorselistLiveHorseItemModel", "HorselistLiveHorseItemModel", "HorselistLiveUpperTimeModel"),
            build("""{$runners,"haveGameTripleTrio":false,"tripleTrioGame":{"campaignId":1},"resultList":[],"bestTime":[null]}"""))

        // A race without runners shows no game banner and no time bar.
        assertEquals(emptyList<String>(), build("""{"runnerList":[],"haveGameTripleTrio":true,"tripleTrioGame":{"campaignId":1}}"""))
    }
}
