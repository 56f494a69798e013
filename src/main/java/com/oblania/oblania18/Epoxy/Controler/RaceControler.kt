/*
 * Turns one race meeting into Epoxy rows: a large header built from the meeting's own fields, then
 * one row per non-null race in raceList order. Races whose status is result or closed get the
 * result-and-closed row; every other race gets the generic row, which is told whether it directly
 * follows the latest result or closed race seen so far. lastResultItemIndex is the only state
 * carried between loop passes, and it is reset at the start of each build. Setting raceMeetinginf,
 * directly or through setRaceMeetinginf, requests a rebuild; sentOuTheView only ever reaches the
 * row for the first list entry.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject.Data.Race.Status
import com.oblania.oblania18.Epoxy.Model.RaceBigHeaderModel
import com.oblania.oblania18.Epoxy.Model.RaceItemOtherModel
import com.oblania.oblania18.Epoxy.Model.RaceItemResultAndClosedModel
import java.lang.ref.WeakReference

class RaceControler(context: Context, val sentOuTheView: Boolean) : AsyncEpoxyController() {


    // Index of the most recent race with a result or closed status
    private var lastResultItemIndex: Int? = null


    /**
     * Any assignment requests a rebuild; null makes the build add no rows.
     */
    var raceMeetinginf: MettingRaceListRsponseObject.Data? = null
        set(value) {
            field = value
            requestModelBuild()
        }


    var mContext: WeakReference<Context> = WeakReference(context)


    // Setter functions for the callers that assign these properties by setX(...).
    @JvmName("assignRaceMeetinginf") fun setRaceMeetinginf(raceMeetinginf: MettingRaceListRsponseObject.Data?) { this.raceMeetinginf = raceMeetinginf }

    override fun buildModels() {
        // Cleared on the build thread at the start of every build, so an index from an earlier
        // build or meeting cannot mark a row of this one.
        lastResultItemIndex = null


        var context = mContext.get()
        if (context != null) {


            var mettingData = raceMeetinginf
            if (mettingData != null) {

                // Repackages the meeting fields into the LatestMeeting type that
                // RaceBigHeaderModel is given here; raceList is not part of it.
                var meeting = LandingDetailResponseObject.Data.LatestMeeting(
                    course = mettingData.course,
                    courseCode = mettingData.courseCode,
                    going = mettingData.going,
                    meetingDate = mettingData.meetingDate,
                    meetingNo = mettingData.meetingNo,
                    seasonCode = mettingData.seasonCode,
                    track = mettingData.track,
                    trackCode = mettingData.trackCode,
                    venue = mettingData.venue,
                    venueCode = mettingData.venueCode,
                    venueImgUrl = mettingData.venueImgUrl,
                    trackCourseList = mettingData.trackCourseList
                )
                RaceBigHeaderModel(
                    context, meeting, true, false
                )
                    .id(meeting.toString())
                    .addTo(this)


                var raceList = mettingData.raceList
                var seasonCode = mettingData.seasonCode
                // meetingNo becomes a String, or stays null when missing, before it is handed to
                // every race row.
                var meetingNo = mettingData.meetingNo?.toString()

                if (raceList != null) {
                    var size = raceList.size
                    var count = 0
                    var race: MettingRaceListRsponseObject.Data.Race?
                    var sendOutTheView: Boolean
                    var modle: EpoxyModel<out Any>?
                    var id: String

                    while (count < size) {
                        race = raceList[count]
                        // count is incremented before the race is used, so inside the body count
                        // is the 1-based position and count - 1 is the list index.
                        count++
                        if (race != null) {
                            // Null fields concatenate as the text "null", so the id still builds
                            // when fields are missing; the _result_ or _other_ suffix gives a race
                            // a new id when its status moves between the two groups.
                            id =
                                race?.classX + race?.courseCode + race?.distance + race?.venueCode + race?.raceAt + race?.raceNo + race?.trackCode

                            // True only for the entry at index 0, and only when the controller was
                            // created with sentOuTheView true; if that entry is null, no row gets
                            // it.
                            sendOutTheView = count == 1 && sentOuTheView
                            when (race?.status) {
                                Status.result, Status.closed -> {
                                    // Records the list index of the latest result or closed race
                                    // met so far.
                                    lastResultItemIndex = count - 1

                                    modle = RaceItemResultAndClosedModel(
                                        context,
                                        race,
                                        seasonCode,
                                        meetingNo,
                                        sendOutTheView
                                    ).id(id + "_result_")

                                }
                                else -> {
                                    // True only when the directly preceding index held a result or
                                    // closed race: with index 3 closed, the race at index 4 gets 4
                                    // - 1... that is 4 - 3 = 1, so true, while index 5 gives 2, so
                                    // false.
                                    var afterResultItem = lastResultItemIndex != null && (count - 1  - (lastResultItemIndex ?: 0)) == 1

                                    modle = RaceItemOtherModel(
                                        context,
                                        race,
                                        seasonCode,
                                        meetingNo,
                                        sendOutTheView,
                                        afterResultItem
                                    ).id(id + "_other_")

                                }
                            }

                            if(modle != null){
                                modle.addTo(this)
                            }


                        }


                    }


                }


            }


        }


    }


}
