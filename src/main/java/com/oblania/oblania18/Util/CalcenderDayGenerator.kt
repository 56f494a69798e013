/*
 * Builds the dates for a month grid, padded with trailing days of the previous month and leading
 * days of the next. The list starts on startOfWeek and ends on the weekday before it.
 * monthAsJanFirst is a 0-based Calendar month.
 */
package com.oblania.oblania18.Util

import java.util.ArrayList
import java.util.Calendar

class CalcenderDayGenerator{

    companion object {
        fun createDayArrayList(startOfWeek: Int, monthAsJanFirst: Int, year: Int): ArrayList<Calendar> {
            val startWeek = if (startOfWeek - 1 > 0) startOfWeek -1 else 7 // last weekday of the week, wrapping Sunday (1) back to Saturday (7)
            val DayCalArrayList = ArrayList<Calendar>()
            val calInstance = Calendar.getInstance()
            calInstance.set(year, monthAsJanFirst, 1)

            // Days from the grid's first cell to the 1st. For example, a Wednesday 1st (4) with a
            // Monday start (2) gives 2.
            val dayShiftCount = (calInstance.get(Calendar.DAY_OF_WEEK) - startOfWeek).let { if (it < 0) it + 7 else it }
            // These three steps move to the last day of the month.
            calInstance.add(Calendar.MONTH, 1)
            calInstance.set(Calendar.DAY_OF_MONTH, 1)
            calInstance.add(Calendar.DAY_OF_MONTH, -1)

            // Example: a 30-day month whose 1st is a Wednesday ends on a Thursday (5). With a
            // Monday start, startWeek is 1, so the padding is (1-5)+7=3, and the total is
            // 30+3+2=35 cells.
            val totalDayCount = calInstance.get(Calendar.DAY_OF_MONTH) +
                    (startWeek - calInstance.get(Calendar.DAY_OF_WEEK)).let {
                        if (it < 0) it + 7 else it
                    } + dayShiftCount

            calInstance.set(year, monthAsJanFirst, 1)
            // Rewinds from the 1st to the grid's first cell.
            calInstance.add(Calendar.DAY_OF_MONTH, -dayShiftCount)

            for (count in 0 until totalDayCount) {
                // Each entry is a clone, so the days do not share one mutable Calendar.
                DayCalArrayList.add((calInstance.clone() as Calendar).apply {
                    add(Calendar.DAY_OF_MONTH, count)
                })
            }

            return DayCalArrayList
        }
    }

}
