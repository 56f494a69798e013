/*
 * Builds a programme-guide list for one day, split into AM, PM and NM sections, and marks the
 * programme airing now. Setting epgDisplay requests a build. buildModels walks the three lists in
 * order, adding a section header before the first item and a line before each later item. For each
 * show it asks redThisProgram whether the show is current, using getNextProgram to find where the
 * show ends and stillInThisEpgList to check that now falls inside the guide day. epgDay must be
 * set before the build for any show to be highlighted, and after each build the registered
 * callback receives todayPosition.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context

import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.oblania.oblania18.DataClass.GsonObject.EPGResponseObject
import com.oblania.oblania18.Epoxy.Model.EPGLineModel
import com.oblania.oblania18.Epoxy.Model.EPGSAmPmModel
import com.oblania.oblania18.Epoxy.Model.EPGShowModel

import java.lang.ref.WeakReference
import java.util.Calendar

class EpgController(context: Context): AsyncEpoxyController(){

    lateinit var mContext : WeakReference<Context>

    init {
        mContext = WeakReference(context)
    }

    /**
     * The counters are reset at the start of each build on the build thread, so a new value
     * never changes them while a build is running.
     */
    var epgDisplay : EPGResponseObject.Data.ProgrammeDay.Programme? = null
    set(value) {
        field = value
        requestModelBuild()
    }


    /**
     * Read during the build but, unlike epgDisplay, setting it does not request a new build.
     */
    var epgDay : Calendar? = null

    /**
     * Counts the models added so far in the current build; right after a show model is added, it
     * equals that show's index plus one.
     */
    private var modelCount = 0

    var onBuildFinishAndgetTodayPosition : ((position:Int)->Unit)? = null
        set(value) {
            field = value

            // Each assignment registers a listener that passes the latest todayPosition once a
            // build's diff has been applied; a null value gives a listener that invokes nothing.
            addModelBuildListener(object: OnModelBuildFinishedListener {
                override fun onModelBuildFinished(it: DiffResult)  {

                    value?.invoke(todayPosition)
                }

            })


        }

    @Volatile
    private var todayPosition = 0

    // Setter functions for the callers that assign these properties by setX(...).
    @JvmName("assignEpgDisplay") fun setEpgDisplay(epgDisplay: EPGResponseObject.Data.ProgrammeDay.Programme?) { this.epgDisplay = epgDisplay }
    @JvmName("assignEpgDay") fun setEpgDay(epgDay: Calendar?) { this.epgDay = epgDay }
    @JvmName("assignOnBuildFinishAndgetTodayPosition") fun setOnBuildFinishAndgetTodayPosition(onBuildFinishAndgetTodayPosition: ((position:Int)->Unit)?) { this.onBuildFinishAndgetTodayPosition = onBuildFinishAndgetTodayPosition }

    override fun buildModels() {

        modelCount = 0
        // Kept in a local and published only at the end, so readers never see a half-built value;
        // it stays 0 when no show is highlighted.
        var newTodayPosition = 0
        val context = mContext.get()
        if (context != null){
            if (epgDisplay != null){
                var amList = if (epgDisplay?.aM != null) epgDisplay?.aM!! else emptyList<EPGResponseObject.Data.ProgrammeDay.Programme.ProgrammeItem>()
                var pmList = if (epgDisplay?.pM != null) epgDisplay?.pM!! else emptyList<EPGResponseObject.Data.ProgrammeDay.Programme.ProgrammeItem>()
                var nmList = if (epgDisplay?.nM != null) epgDisplay?.nM!! else emptyList<EPGResponseObject.Data.ProgrammeDay.Programme.ProgrammeItem>()

                // One clock reading is used for the whole build, so every show is compared against
                // the same instant.
                val now = Calendar.getInstance()
                // Appended to every id, so the ids differ from build to build and Epoxy treats
                // each model as new.
                val nowCalenderString = now.timeInMillis.toString()

                for (am in 0 until amList.size){
                    val programmeItem = amList[am]

                    if (am == 0){
                        EPGSAmPmModel(context, "AM").id("AM" + nowCalenderString).addTo(this)
                        modelCount ++
                    }else{
                        EPGLineModel().id("line_am_up_$am" + nowCalenderString).addTo(this)
                        modelCount ++
                    }

                    // The last AM item ends where the first PM item starts.
                    val nextProgrammeItem = getNextProgram(am, amList, amList.size, pmList)

                    val epgDay = epgDay

                    // A show is current only if epgDay and its start time are known and now lies
                    // between its start and the next show's start.
                    val isRedProgram = if (epgDay != null && programmeItem != null && programmeItem.timeCalcender != null) redThisProgram(epgDay, now, programmeItem.timeCalcender!!, nextProgrammeItem?.timeCalcender) else false


                    EPGShowModel(programmeItem,context, isRedProgram).id("EPGShowModel_am_$am" + programmeItem?.name + programmeItem?.time + isRedProgram + nowCalenderString ).addTo(this)

                    modelCount ++

                    if (isRedProgram){
                        // Example: AM items [a, b] with b current add header, a, line and b, so
                        // modelCount is 4 here and todayPosition becomes 4. If several shows
                        // match, the last one wins.
                        newTodayPosition = modelCount
                    }


                }


                for (pm in 0 until pmList.size){
                    val programmeItem = pmList[pm]

                    if (pm == 0){
                        EPGSAmPmModel(context, "PM").id("PM" + nowCalenderString).addTo(this)
                        modelCount ++
                    }else{
                        EPGLineModel().id("line_pm_up_$pm" + nowCalenderString).addTo(this)
                        modelCount ++
                    }

                    val nextProgrammeItem = getNextProgram(pm, pmList, pmList.size, nmList)

                    val epgDay = epgDay

                    val isRedProgram = if (epgDay != null && programmeItem != null && programmeItem.timeCalcender != null) redThisProgram(epgDay, now, programmeItem.timeCalcender!!, nextProgrammeItem?.timeCalcender) else false

                    EPGShowModel(programmeItem,context, isRedProgram).id("EPGShowModel_pm_$pm" + programmeItem?.name + programmeItem?.time + isRedProgram + nowCalenderString).addTo(this)

                    modelCount ++

                    if (isRedProgram){
                        newTodayPosition = modelCount
                    }

                }


                for (nm in 0 until nmList.size){
                    val programmeItem = nmList[nm]

                    if (nm == 0){
                        EPGSAmPmModel(context, "NM").id("NM" + nowCalenderString).addTo(this)
                        modelCount ++
                    }else{
                        EPGLineModel().id("line_np_up_$nm" + nowCalenderString).addTo(this)
                        modelCount ++
                    }

                    // The last NM item has no following section, so redThisProgram ends it at
                    // 06:30 on the day after epgDay.
                    val nextProgrammeItem = getNextProgram(nm, nmList, nmList.size, null)

                    val epgDay = epgDay

                    val isRedProgram = if (epgDay != null && programmeItem != null && programmeItem.timeCalcender != null) redThisProgram(epgDay, now, programmeItem.timeCalcender!!, nextProgrammeItem?.timeCalcender) else false

                    EPGShowModel(programmeItem,context, isRedProgram).id("EPGShowModel_nm_$nm" + programmeItem?.name + programmeItem?.time + isRedProgram + now).addTo(this)

                    modelCount ++

                    if (isRedProgram){
                        newTodayPosition = modelCount
                    }

                }

            }
        }
        todayPosition = newTodayPosition
    }

    /**
     * Returns the item after currentIndex in the same list, or else the first item of nexList, or
     * null when nexList is null or empty. For example, index 2 of a three-item list with nexList
     * [x] returns x.
     */
    private fun getNextProgram(currentIndex: Int, currentList: List<EPGResponseObject.Data.ProgrammeDay.Programme.ProgrammeItem?>,currentListLength:Int, nexList: List<EPGResponseObject.Data.ProgrammeDay.Programme.ProgrammeItem?>?) : EPGResponseObject.Data.ProgrammeDay.Programme.ProgrammeItem?{

        val nextIndex = currentIndex + 1
        return if (nextIndex < currentListLength) {
            currentList[nextIndex]
        } else{
            if (nexList != null && nexList.isNotEmpty()) nexList[0] else null
        }

    }

    // An EPG day runs from 06:30 of epgDay until 06:30 of the following day.
    private fun stillInThisEpgList(epgDay:Calendar, nowCalender:Calendar):Boolean = kotlin.run{

        // Cloned so that setting fields never changes the caller's epgDay.
        val start = epgDay.clone() as Calendar

        // Only hour and minute are set, so seconds and milliseconds are carried over from epgDay.
        val startValue = (start.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 6)
            set(Calendar.MINUTE, 30)
        }

        // start itself is turned into the end bound here; startValue was cloned beforehand, so it
        // keeps epgDay's date.
        start.add(Calendar.DATE, 1)
        val endValue = start.apply {
            set(Calendar.HOUR_OF_DAY, 6)
            set(Calendar.MINUTE, 30)
        }

        (nowCalender.timeInMillis >= startValue.timeInMillis && nowCalender.timeInMillis < endValue.timeInMillis)

    }

    private fun redThisProgram(epgDay: Calendar, nowCalender:Calendar, thisProgramCalender:Calendar, nextProgramCalender:Calendar?) = kotlin.run{

        // Serves as the end of a show that has no successor, the same 06:30 bound that closes the
        // guide day.
        val defaultNext = epgDay.clone() as Calendar
        defaultNext.add(Calendar.DATE, 1)
        defaultNext.set(Calendar.HOUR_OF_DAY, 6)
        defaultNext.set(Calendar.MINUTE, 30)


        val nextProgramCalenderBackUp = nextProgramCalender ?: defaultNext

        // Outside the guide-day window nothing is highlighted. Inside it, a show starting at 22:00
        // on epgDay with no next show stays current from 22:00 until 06:30 the next day.
        if (stillInThisEpgList(epgDay, nowCalender)){
            if (nowCalender.timeInMillis >= thisProgramCalender.timeInMillis && nowCalender.timeInMillis < nextProgramCalenderBackUp.timeInMillis){
                true
            }else{
                false
            }
        }else{
            false
        }


    }


}
