/*
 * Holds one calendar date with its display flags and optional meeting details for a calendar cell.
 */
package com.oblania.oblania18.Calcender

import com.oblania.oblania18.DataClass.MEETING_TYPE

import java.util.Calendar

class CalcenderDay(calcender: Calendar) {
    var calcender : Calendar = calcender
    var isTODAY : Boolean = false
    var isBold : Boolean = false
    /**
     * Defaults to NO_MEETING until set.
     */
    var meetingType :MEETING_TYPE = MEETING_TYPE.NO_MEETING
    var meetingNo : Int? = null
    var  seasonCode : String? = null
}
