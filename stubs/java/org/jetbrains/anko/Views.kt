// Stands in for the Anko library (org.jetbrains.anko), which no registry serves: only the view
// helpers this app calls.
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

/**
 * The text colour of the view; setting it applies one colour to every state.
 */
var TextView.textColor: Int
    get() = this.currentTextColor
    set(value) = this.setTextColor(value)

/**
 * The view's background as a plain colour; reading it gives 0 when the background is not a
 * single colour.
 */
var View.backgroundColor: Int
    get() = (this.background as? ColorDrawable)?.color ?: 0
    set(value) = this.setBackgroundColor(value)

/**
 * The view with the given id in this view's tree, typed as the caller expects.
 */
inline fun <reified T : View> View.find(id: Int): T = this.findViewById<T>(id)
