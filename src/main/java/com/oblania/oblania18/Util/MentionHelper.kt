/*
 * Watches an EditText for a typed '@' and treats the text after it, up to the cursor, as a search
 * term for a suggestion list. Once '@' arrives, each later edit passes the term to keyListener,
 * and hideAndShowSuggestlistListener hears each start and stop of tracking. insertMention swaps
 * '@' plus the term for a bold '@mention'; a tap or a slicing error also ends tracking.
 */
package com.oblania.oblania18.Util

import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.EditText

class MentionHelper {

    var typeTriggerTage: Boolean = false

    /**
     * Text before the current edit, used to spot an '@' appended by a multi-character change.
     */
    var beforeText = ""

    val triggerTage = '@'
        get() = field

    val REPLACE_S = "@replace"

    /**
     * Index of the tracked '@', or -1 when idle; the term starts one past it.
     */
    var startTagePosition = -1

    var endTagPosition = -1

    var searchString = ""

    var keyListener: ((searchString: String) -> Any)? = null

    val ed: EditText

    var hideAndShowSuggestlistListener: ((isShow: Boolean) -> Any)? = null

    constructor(ed: EditText) {
        this.ed = ed

        ed.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Log.d("Change", "beforeTextChanged: " + "s: $s start: $start count:$count after: $after")
                this@MentionHelper.beforeText = s?.toString() ?: ""
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // One inserted character is checked directly; larger changes count only when the
                // new text is the old text plus a trailing '@'.
                if (count == 1) {
                    val target = s?.get(start)
                    if (target == this@MentionHelper.triggerTage) {
                        trigger(true)
                    }
                } else {
                    if (s.toString() == this@MentionHelper.beforeText + this@MentionHelper.triggerTage) {
                        trigger(true)
                    }
                }

                Log.d("Change", "onTextChanged: " + "s: $s start: $start count:$count before: $before")

                if (typeTriggerTage) {
                    // Slicing throws when the cursor is left of startTagePosition + 1, so tracking
                    // is dropped rather than the exception escaping the watcher.
                    try {
                        val endPosition = ed.selectionStart

                        // Text typed after the trigger character up to the cursor
                        val searchS = s?.subSequence(this@MentionHelper.startTagePosition + 1, endPosition)

                        this@MentionHelper.searchString = searchS?.toString() ?: ""
                        Log.d("searchString", "SearchString: " + this@MentionHelper.searchString)

                        keyListener?.invoke(this@MentionHelper.searchString)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        resetTHeState()
                    }

                }
            }
        })

        // Any tap on the field, even one that just moves the cursor, ends tracking and hides the
        // list.
        ed.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                resetTHeState()
            }
        })
    }

    private fun resetTHeState() {
        startTagePosition = -1
        endTagPosition = -1
        this.trigger(false)
    }

    fun insertMention(mention: String) {
        Log.d("cursor_position", "selectionStart: " + ed.selectionStart.toString())
        Log.d("cursor_position", "selectionEnd: " + ed.selectionEnd.toString())

        if (ed.selectionStart != ed.selectionEnd) {
            return
        }
        if (!this.typeTriggerTage) {
            return
        }

        // Tracking stops before editing, so the replace and setText below are not read as term
        // typing.
        trigger(false)

        val startIndex = this.startTagePosition
        // Example: "hi @jo" with '@' at 3 and term "jo" gives endIndex 3 + 2 + 1 = 6; mention
        // "john" makes "@john", bold over 3..8, cursor at 8.
        val endIndex = this.startTagePosition + this@MentionHelper.searchString.length + 1

        val editable: Editable? = ed.editableText
        val replaceString = '@' + mention

        editable?.replace(startIndex, endIndex, replaceString)

        if (editable != null) {
            val endEmphsizePosition = startIndex + replaceString.length
            val spanString = SpannableString(editable)
            spanString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endEmphsizePosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            ed.setText(spanString)
            ed.setSelection(endEmphsizePosition)
        }
    }

    private fun trigger(start: Boolean) {
        if (start) {
            // Takes the cursor to sit just after the typed '@'.
            this.startTagePosition = ed.selectionStart - 1
            Log.d("Trigger","trigger!!!")
            hideAndShowSuggestlistListener?.invoke(true)
            this.typeTriggerTage = true
        } else {
            Log.d("Trigger","trigger!!! end")
            hideAndShowSuggestlistListener?.invoke(false)
            this.typeTriggerTage = false
        }
    }

}
