package com.oblania.oblania18.ExtensionFunction

import android.content.Context

import com.oblania.oblania18.DataClass.GsonObject.PostListresponse
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.JavaStaticMethod

import java.text.DecimalFormat

/**
 * A null or empty text shows as "---", the placeholder used for missing values across the app.
 */
fun String?.CheckNullEmptyTo___(): String {
    return if (this.isNullOrEmpty()) "---" else this
}

fun CheckNullEmptyTo___(text: String?): String = text.CheckNullEmptyTo___()

/**
 * True only for a non-empty string of digits, e.g. "12"; "", "12A" and "-" give false.
 */
fun String.isNumber(): Boolean = this.isNotEmpty() && this.all { it.isDigit() }

/**
 * Puts a backslash before every regex special character, so the result used as a pattern matches
 * the text literally, e.g. "a+b(1)" gives "a\+b\(1\)".
 */
fun String.transformAllRegexSpecialCharacterToNormalString(): String {
    val specialCharacters = "\\^$.|?*+()[]{}"
    val sb = StringBuilder()
    this.forEach {
        if (specialCharacters.contains(it)) sb.append('\\')
        sb.append(it)
    }
    return sb.toString()
}

/**
 * Win/place odds: whole values drop the decimals, others keep one, e.g. 3.5 gives "3.5" and 12.0
 * gives "12".
 */
fun Float.formatToPW(): String = DecimalFormat("0.#").format(this)

/**
 * Odds sent as text are formatted like the number; text that is not a number stays as it is.
 */
fun String.formatToPW(): String = this.toFloatOrNull()?.formatToPW() ?: this

/**
 * Dividends and stakes with a dollar sign and thousands separators, e.g. 1234567 gives
 * "$1,234,567" and 45.5 gives "$45.5".
 */
fun Float.toMoney(): String = DecimalFormat("$#,##0.##").format(this)

/**
 * Ordinal of the number for the language code: "en" (and any other code) gives 1st, 2nd, 3rd,
 * 4th, 11th, 21st...; "zh" and "zh-rTW" give the number in Chinese numerals.
 */
fun Int.toStNdRdThString(lang: String?): String {
    return when (lang) {
        "zh", "zh-rTW" -> JavaStaticMethod.ToConvtZH(this)
        else -> {
            val suffix = if (this % 100 in 11..13) "th" else when (this % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
            "$this$suffix"
        }
    }
}

/**
 * Finishing place label: the first three places use the first, second and third strings, any
 * other place its ordinal in the language code.
 */
fun Int.toOrderString(context: Context, lang: String?): String {
    return when (this) {
        1 -> context.getString(R.string.first)
        2 -> context.getString(R.string.second)
        3 -> context.getString(R.string.third)
        else -> this.toStNdRdThString(lang)
    }
}

/**
 * A colour int as the "#RRGGBB" text that HTML and CSS take; the alpha is dropped.
 */
fun Int.toHexColor(): String = String.format("#%06X", 0xFFFFFF and this)

fun toHexColor(color: Int): String = color.toHexColor()

/**
 * The label of a forum post's type; a null type gives "".
 */
fun PostListresponse.PostType?.getTypeString(context: Context): String {
    return when (this) {
        PostListresponse.PostType.common -> context.getString(R.string.post_type_common)
        PostListresponse.PostType.column -> context.getString(R.string.post_type_column)
        PostListresponse.PostType.other -> context.getString(R.string.post_type_other)
        null -> ""
    }
}
