package com.oblania.oblania18

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The text view that [activity]'s screen shows with [text], once the main looper has laid it out there. */
fun shownText(activity: Activity, text: String): TextView {
    var found: TextView? = null
    idleUntil { found = activity.window.decorView.textView(text); found != null }
    return found ?: throw AssertionError("\"$text\" is not on the screen")
}

private fun View.textView(text: String): TextView? = when {
    !isShown || !isLaidOut -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).textView(text) }
    else -> null
}
