/*
 * Loads a game score detail for a campaign and meeting, marks win streaks across the first three
 * races, and passes the result to the contract's view. requestGameResultInf runs an Rx chain:
 * fetch, a pass that sets streak and yellow-bar flags, a pass that builds label text with an
 * inline score image through createSpannableString, and a pass that finds the shown meeting's
 * index. Results reach the view on the main thread. Each subscription is added to the shared
 * disposables, and onDestory clears the view so later results are dropped.
 */
package com.oblania.oblania18.Page.GameResultPage

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.CustomSpan.VerticalImageSpan
import com.oblania.oblania18.DataClass.GsonObject.GameScoreDetailResponse
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.JavaStaticMethod
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class GameResultPresenter(override val disposables: CompositeDisposable, val apiManager: ApiManager) :
    GameResultContract.Presenter {
    /**
     * Clearing view makes every later view?. call in the subscriber a no-op; the request itself
     * keeps running unless disposables is disposed.
     */
    override fun onDestory() {
        view = null
    }

    override var view: GameResultContract.View? = null

    /**
     * updateRaceListOnly true skips displayOtherInf, so only the race list is redrawn.
     */
    override fun requestGameResultInf(
        context: Context,
        campaignId: String,
        meetingNo: Int?,
        updateRaceListOnly: Boolean
    ) {
        // Every stage uses get(0) to get(2), so a race list with fewer than three entries throws,
        // and the error reaches onError.
        disposables.add(
            apiManager.getGameScoreDetail(context, campaignId, meetingNo)
                .subscribeOn(Schedulers.io())
                //reads the first three races; the values are not used
                .map {
                    it.data?.let { data ->
                        val race1 = data.raceList?.get(0)
                        val race2 = data.raceList?.get(1)
                        val race3 = data.raceList?.get(2)
                        race2?.extraScore?.toInt()
                        race3?.extraScore?.toInt()
                    }
                    it
                }
                .map {
                    // Missing scores count as 0, and only values above 0 count as wins; race1 is
                    // judged by score, race2 by score and extraScore, race3 by extraScore.
                    it.data?.let { data ->
                        val race1 = data.raceList?.get(0)
                        val race2 = data.raceList?.get(1)
                        val race3 = data.raceList?.get(2)
                        val race1Score = race1?.score ?: 0
                        val race1HasTheScore = race1Score > 0
                        val race2Score = race2?.score ?: 0
                        val race2HasTheScore = race2Score > 0
                        val race3Score = race3?.score?.toInt()
                        val race2ExtraScore = race2?.extraScore ?: 0
                        val race2HasExtraScore = race2ExtraScore > 0
                        val race3ExtraScore = race3?.extraScore ?: 0
                        val race3HasExtraScore = race3ExtraScore > 0
                        // Example: race1 score 5 and race2 extraScore 3 mark race2 as a two-race
                        // streak.
                        if (race1HasTheScore && race2HasExtraScore) {
                            race2?.let { it.isTwoContinueWin = true }
                        }
                        // Example: race1 score 0, race2 extraScore 0, race2 score 4 and race3
                        // extraScore 2 start the streak at race2 and mark race3 as a two-race
                        // streak.
                        if (!race1HasTheScore && !race2HasExtraScore && race2HasTheScore && race3HasExtraScore) {
                            race3?.let { it.isTwoContinueWin = true }
                        }
                        // All three winning turns race3 into a three-race streak instead of a
                        // two-race one; race2 keeps its two-race flag from the first check.
                        if (race1HasTheScore && race2HasExtraScore && race3HasExtraScore) {
                            race3?.let { it.isTwoContinueWin = false }
                            race3?.let { it.is3ContinueWin = true }
                        }
                        // A top bar sits over the race that opens a streak. Example: all three
                        // win, so race1 gets the top bar and race2 does not, because race3 is no
                        // longer a two-race streak.
                        race1?.let { it.hasTopYellowBar = race2?.isTwoContinueWin == true || race3?.is3ContinueWin == true }
                        race2?.let { it.hasTopYellowBar = race3?.isTwoContinueWin == true }
                        race1?.let { it.hasLeftRightYellowBarThroughTheUnderLine = race1.hasTopYellowBar == true }
                        // A race under a top bar gets a side bar that runs through the underline
                        // when race3 continues the streak, else a plain side bar. Example: only
                        // race1 and race2 win, so race2 gets the plain side bar.
                        if (race2?.hasTopYellowBar == true || race1?.hasTopYellowBar == true) {
                            if (race3?.is3ContinueWin == true || race3?.isTwoContinueWin == true) {
                                race2?.let { it.hasLeftRightYellowBarThroughTheUnderLine = true }
                            } else {
                                race2?.let { it.hasLeftRightYellowBar = true }
                            }
                        }

                        // Race3 gets the closing side bar whenever it ends a streak of either
                        // length.
                        if (race3?.is3ContinueWin == true || race3?.isTwoContinueWin == true) {
                            race3?.let {
                                it.hasLeftRightYellowBar = true
                            }
                        }
                    }
                    it
                }
                .map {
                    // Only races flagged above get winString; the text differs for three-race and
                    // two-race streaks.
                    it.data?.raceList?.filterNotNull()?.forEach { race ->
                        if (race.is3ContinueWin == true || race.isTwoContinueWin == true) {
                            race.winString = (
                                createSpannableString(
                                    context,
                                    race.is3ContinueWin == true,
                                    race.extraScore ?: 0
                                )
                            )
                        }
                    }
                    it
                }
                .observeOn(Schedulers.io())
                .map {
                    // A missing displayMeeting becomes 0 and is compared with each meetingNo.
                    val displayMeetingNo = it.data?.displayMeeting ?: 0
                    val meetingList =
                        it.data?.meetingList?.filterNotNull() ?: emptyList()
                    // The index counts positions after nulls are removed, and the loop stops at
                    // the first match.
                    for (index in 0 until meetingList.size) {
                        val meeting = meetingList[index]
                        if (meeting.meetingNo == displayMeetingNo) {
                            it.data?.let {
                                val race2 = it.raceList?.get(1)
                                val race3 = it.raceList?.get(2)
                                val race2ExtraScore = race2?.extraScore ?: 0
                                val race3ExtraScore = race3?.extraScore ?: 0
                                // The shine flag is set only on the matching meeting and needs
                                // extra scores on both race2 and race3.
                                val hasShineEfectForMeeting =
                                    race2ExtraScore > 0 && race3ExtraScore > 0
                                meetingList[index].canHasShineEfect = hasShineEfectForMeeting
                            }

                            return@map Pair(index, it)
                        }
                    }
                    //no matching meeting: select index 0
                    return@map Pair(0, it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { error ->
                        ErrorHandler.handleError(error) { errorMsg ->
                            view?.onError(errorMsg)
                        }
                    },
                    onNext = {
                        val data = it.second.data
                        val index = it.first
                        if (!updateRaceListOnly) {
                            view?.displayOtherInf(data, index)
                        }
                        view?.displayTheRaceList(
                            data?.raceList?.filterNotNull() ?: emptyList()
                        )
                    }
                )
        )
    }

    /**
     * Renders the score into a bitmap and places it as an image span between two resource strings.
     */
    private fun createSpannableString(
        context: Context,
        isAllWin: Boolean,
        score: Int
    ): SpannableString {
        val viewThenBitmap = LayoutInflater.from(context)
            .inflate(R.layout.score_with_around_effect_layout, null)
        viewThenBitmap.findViewById<TextView>(R.id.score).setText(score.toString())
        // UNSPECIFIED lets the inflated view take its natural size, and layout gives it that size,
        // so the bitmap has non-zero bounds.
        viewThenBitmap.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        viewThenBitmap.layout(0, 0, viewThenBitmap.getMeasuredWidth(), viewThenBitmap.getMeasuredHeight())
        val theImage = JavaStaticMethod.getBitmapFromView(viewThenBitmap)
        val toString = context.getResources().getString(
            if (isAllWin) R.string.all_win_s_1 else R.string.two_win_s_1
        )
        // The span covers the character at this index, which is the space joined in below.
        // Example: a first part of length 4 puts the image over index 4.
        val emojiIndex = toString.length
        val toStringpartTwo = context.getResources().getString(
            if (isAllWin) R.string.all_win_s_2 else R.string.two_win_s_2
        )
        val allWinStrMsg = toString + " " + toStringpartTwo
        val spannableString = SpannableString(allWinStrMsg)
        // INCLUSIVE_EXCLUSIVE makes text inserted at the span's start join the span, while text
        // inserted at its end stays outside it.
        spannableString.setSpan(
            VerticalImageSpan(theImage), emojiIndex, emojiIndex + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }
}
