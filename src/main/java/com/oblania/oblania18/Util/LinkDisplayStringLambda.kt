/*
 * Replaces each regex match with its first capture group and records that text along with a
 * clickable span. Clicking the span posts an open-web-view event for the text on the default
 * EventBus. Both lists are appended once for every match, so a text and its span share an index.
 */
package com.oblania.oblania18.Util

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.oblania.oblania18.ExtensionFunction.openWebView
import com.oblania.oblania18.R

import org.greenrobot.eventbus.EventBus

internal class LinkDisplayStringLambda(private val linkDisplayStringList: MutableList<String>, private val context: Context, private val clickableSpanListForLink: ArrayList<ClickableSpan>): (MatchResult) -> String {
    override fun invoke(matchResult: MatchResult): String {
        // If the match has no first group, an empty string is used, and it is still recorded and
        // given a span.
        val matchResultValue = matchResult.groups[1]?.value ?: ""
        // Unlike the horse transform, duplicates are appended again on every match.
        linkDisplayStringList.add(matchResultValue)

        val urlText = matchResultValue

        val clickableSpan = object: ClickableSpan() {
            override fun onClick(widget: View?) {
                EventBus.getDefault().openWebView(urlText)
            }

            override fun updateDrawState(ds: TextPaint?) {
                super.updateDrawState(ds)

                //set color without underline
                ds?.typeface = Typeface.create("Arial", Typeface.BOLD)
                ds?.isUnderlineText = false
                val color = context.resources?.getColor(R.color.greyishBrown) ?: return

                ds?.color = color
            }
        }

        clickableSpanListForLink.add(clickableSpan)


        return matchResultValue
    }

}
