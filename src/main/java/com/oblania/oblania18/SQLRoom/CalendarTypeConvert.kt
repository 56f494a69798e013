package com.oblania.oblania18.SQLRoom

import androidx.room.TypeConverter
import java.util.Calendar

/**
 * Lets Room store a Calendar as its time in milliseconds; null stays null both ways.
 */
class CalendarTypeConvert {
    @TypeConverter
    fun fromTimestamp(value: Long?): Calendar? = value?.let { Calendar.getInstance().apply { timeInMillis = it } }

    @TypeConverter
    fun toTimestamp(calendar: Calendar?): Long? = calendar?.timeInMillis
}
