/*
 * Carries a month and year with day and night counts and a season label.
 */
package com.oblania.oblania18.DataClass

data class CalendarFragmentInfHolder(
    val month: Int,
    val year: Int,
    val hvday: Int,
    val hvNight: Int,
    val stDay: Int,
    val stNight: Int,
    val totoalMeeting: Int,
    val seaon: String
)
