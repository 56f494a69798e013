/*
 * Turns each regex match holding serialized horse JSON into an @-prefixed display name for
 * Regex.replace, and registers one clickable span for each distinct name. The caller shares both
 * lists, which grow together, so a name and its span sit at the same index if the lists start in
 * step. Clicking a span posts a horse click with the parsed item's id on the default EventBus.
 */
package com.oblania.oblania18.Util

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.github.salomonbrys.kotson.fromJson
import com.google.gson.Gson
import com.oblania.oblania18.DataClass.Temp.HorseForUpload
import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.R

import org.greenrobot.eventbus.EventBus

internal class HorseDisplayStringLambda(private val gson: Gson, private val context: Context, private val horseDisplayStringList: MutableList<String>, private val clickableSpanListForHorse: ArrayList<ClickableSpan>) : (MatchResult) -> String {
    override fun invoke(matchResult: MatchResult): String {
        val matchResultValue = matchResult.value
        // Drops the match's first character, and Gson must be able to read the remaining text as a
        // HorseForUpload.
        val horseItemData = matchResultValue.substring(1)
        val matchHorseItem = gson.fromJson<HorseForUpload>(horseItemData)
        val displayText = "@${matchHorseItem.getDisplayName(context)}"
        // A repeated name is still returned but gets no second list entry or span, which keeps the
        // two lists aligned.
        if (!horseDisplayStringList.contains(displayText)) {
            horseDisplayStringList.add(displayText)

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View?) {
                    val jockeyId = matchHorseItem.id

                    EventBus.getDefault().horseClick(jockeyId)
                }

                override fun updateDrawState(ds: TextPaint?) {
                    super.updateDrawState(ds)

                    //set color without underline
                    ds?.typeface = Typeface.create("Arial", Typeface.BOLD)
                    ds?.isUnderlineText = false
                    // If resources are null, the bold, non-underlined style still applies but the
                    // color is left unchanged.
                    val color = context.resources?.getColor(R.color.greyishBrown) ?: return

                    ds?.color = color
                }
            }

            clickableSpanListForHorse.add(clickableSpan)

        }

        return displayText
    }
}
