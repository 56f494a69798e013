/*
 * Checks the date extensions. A date, a compact date and a date with a time all read as 12 May
 * 2019 at 00:00, and a date renders as dd/MM. 30 February, or a month and day without leading
 * zeros, give null instead of a date.
 */
package com.oblania.oblania18.ExtensionFunction

import com.oblania.oblania18.AppProcess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalcenderExtensionTest {
    @get:Rule val process = AppProcess()

    @Test
    fun aMeetingDateIsReadFromItsFirstEightDigitsAndAnImpossibleDateGivesNull() {
        for (text in listOf("2019-05-12", "20190512", "2019-05-12 14:30:00")) {
            val day = text.yyyyMMddtoCalcender()!!
            assertEquals(listOf(2019, Calendar.MAY, 12, 0, 0),
                listOf(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.HOUR_OF_DAY), day.get(Calendar.MINUTE)))
        }
        assertEquals("12/05", "2019-05-12".yyyyMMddtoddMM())
        // No rollover into March.
        assertNull("2019-02-30".yyyyMMddtoCalcender())
        assertNull("2019-5-1".yyyyMMddtoCalcender())
    }
}
