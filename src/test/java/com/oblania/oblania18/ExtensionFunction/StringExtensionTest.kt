/*
 * Checks the race card formatting helpers. Odds drop a trailing .0 and keep text such as SCR, and
 * money gets a dollar sign and thousands commas. Places get English suffixes, with 11 to 13 and
 * 111 taking th, or Chinese numerals. Null or empty text is shown as three dashes.
 */
package com.oblania.oblania18.ExtensionFunction

import com.oblania.oblania18.AppProcess
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringExtensionTest {
    @get:Rule val process = AppProcess()

    @Test
    fun oddsMoneyPlacesAndMissingValuesAreShownAsTheRaceCardShowsThem() {
        assertEquals(listOf("3.5", "12", "7", "SCR"), listOf(3.5f.formatToPW(), 12f.formatToPW(), "7.0".formatToPW(), "SCR".formatToPW()))
        assertEquals(listOf("$1,234,567", "$45.5"), listOf(1234567f.toMoney(), 45.5f.toMoney()))
        assertEquals(listOf("1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "111th"),
            listOf(1, 2, 3, 4, 11, 12, 13, 21, 22, 111).map { it.toStNdRdThString("en") })
        assertEquals(listOf("三", "十", "十二", "二十", "二十一"), listOf(3, 10, 12, 20, 21).map { it.toStNdRdThString("zh") })
        assertEquals(listOf("---", "---", "Lucky"), listOf(null, "", "Lucky").map { it.CheckNullEmptyTo___() })
    }
}
