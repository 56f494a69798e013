package com.oblania.oblania18.ExtensionFunction

import android.content.Context

import com.oblania.oblania18.Calcender.CalcenderDay
import com.oblania.oblania18.DataClass.GsonObject.GetCalendarResponse
import com.oblania.oblania18.DataClass.MEETING_TYPE

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Reads the date from the first eight digits of the text, year, month and day, so "2019-05-12",
 * "20190512" and "2019-05-12 14:30:00" all give 12 May 2019 at 00:00. Text that holds no such
 * date gives null.
 */
fun String.yyyyMMddtoCalcender(): Calendar? {
    val digits = this.filter { it.isDigit() }
    if (digits.length < 8) return null
    val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).apply { isLenient = false }
    return try {
        format.parse(digits.substring(0, 8))?.let { date ->
            Calendar.getInstance().apply { time = date }
        }
    } catch (e: ParseException) {
        null
    }
}

fun yyyyMMddtoCalcender(dateStr: String): Calendar? = dateStr.yyyyMMddtoCalcender()

/**
 * "2019-05-12" gives "12/05"; a date that does not parse gives null.
 */
fun String.yyyyMMddtoddMM(): String? = this.yyyyMMddtoCalcender()?.toddMM()

/**
 * "2019-05-12" gives "12/05/2019"; a date that does not parse gives null.
 */
fun String.yyyyMMddtoddMMYYYY(): String? = this.yyyyMMddtoCalcender()?.let {
    SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(it.time)
}

fun Calendar.toddMM(): String = SimpleDateFormat("dd/MM", Locale.ENGLISH).format(this.time)

/**
 * A time of day, e.g. "09:30", on today's date; text that does not parse gives null.
 */
fun String.hhmmtoCalcender(): Calendar? {
    val format = SimpleDateFormat("HH:mm", Locale.ENGLISH).apply { isLenient = false }
    return try {
        format.parse(this.trim())?.let { date ->
            val time = Calendar.getInstance().apply { this.time = date }
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, time.get(Calendar.MINUTE))
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }
    } catch (e: ParseException) {
        null
    }
}

/**
 * Minutes from now to the given time of day ("HH:mm") today; negative once that time has passed,
 * 0 when the text does not parse.
 */
fun String.HHMMTAndCurrentTimeDifferenceImMinute(): Long {
    val target = this.hhmmtoCalcender() ?: return 0
    val now = Calendar.getInstance()
    return TimeUnit.MILLISECONDS.toMinutes(target.timeInMillis - now.timeInMillis)
}

/**
 * A month counted from 1 (January) as the Calendar.MONTH value, which counts from 0.
 */
fun Int.toCalcenderMonth(): Int = this - 1 + Calendar.JANUARY

/**
 * A month counted from 1 (January) as its full name in the context's language, e.g. "May".
 */
fun Int.toMonth(context: Context): String {
    val calendar = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.MONTH, this@toMonth.toCalcenderMonth())
    }
    return SimpleDateFormat("MMMM", context.resources.configuration.locale).format(calendar.time)
}

/**
 * Publishing date for an article: "2019年5月12日" for "zh" and "zh-rTW", "12 May 2019" for any
 * other language code.
 */
fun toArticleDateFormatedString(calendar: Calendar, lang: String?): String {
    val pattern = when (lang) {
        "zh", "zh-rTW" -> "yyyy年M月d日"
        else -> "d MMM yyyy"
    }
    return SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.time)
}

/**
 * One calendar cell for each day, with today's cell marked.
 */
fun ArrayList<Calendar>.toCalcenderDayArrayList(): ArrayList<CalcenderDay> {
    val today = Calendar.getInstance()
    val dayList = ArrayList<CalcenderDay>()
    this.forEach { calendar ->
        dayList.add(CalcenderDay(calendar).apply {
            isTODAY = calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
        })
    }
    return dayList
}

/**
 * The meeting's venue ("ST" or "HV") and its day or night type ("D"/"DAY", "N"/"NIGHT", in any
 * case) as a MEETING_TYPE; a type already given as a MEETING_TYPE name is taken as it is. Anything
 * else gives NO_MEETING.
 */
fun GetCalendarResponse.Data.Season.Meeting.getMeetingtype(): MEETING_TYPE {
    val type = meetingType?.trim()?.uppercase(Locale.ENGLISH) ?: return MEETING_TYPE.NO_MEETING
    MEETING_TYPE.values().firstOrNull { it.name == type }?.let { return it }
    val isNight = when (type.firstOrNull()) {
        'N' -> true
        'D' -> false
        else -> return MEETING_TYPE.NO_MEETING
    }
    return when (venueCode?.trim()?.uppercase(Locale.ENGLISH)) {
        "ST" -> if (isNight) MEETING_TYPE.ST_NIGHT else MEETING_TYPE.ST_DAY
        "HV" -> if (isNight) MEETING_TYPE.HV_NIGHT else MEETING_TYPE.HV_DAY
        else -> MEETING_TYPE.NO_MEETING
    }
}
