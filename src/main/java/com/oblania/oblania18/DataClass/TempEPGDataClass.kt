/*
 * Holds a name with a Calendar built from separate date and time parts, using the 12-hour HOUR
 * field together with AM_PM.
 */
package com.oblania.oblania18.DataClass

import com.oblania.oblania18.ExtensionFunction.toCalcenderMonth

import java.util.Calendar

class TempEPGDataClass (name: String, year: Int, month: Int, day: Int, hour: Int, min: Int,ampm : Int) {
    var name: String?
    var time: Calendar?


    init {
        // Only the listed fields are set, so seconds and milliseconds keep the values from the
        // moment of construction.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH,  month.toCalcenderMonth())
        calendar.set(Calendar.DATE, day)
        calendar.set(Calendar.HOUR, hour)
        calendar.set(Calendar.MINUTE, min)
        calendar.set(Calendar.AM_PM,ampm)
        this.name=name
        this.time=calendar
    }
}
