/*
 * Pairs a year and a month as plain integers, with no range checks.
 */
package com.oblania.oblania18.DataClass

data class YearMonthHolder(
    val year: Int,
    val month: Int
) {}
