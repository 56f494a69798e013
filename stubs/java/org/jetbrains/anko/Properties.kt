// Stands in for Anko (org.jetbrains.anko), which no registry serves: only the view properties
// the app uses.
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

/** The text colour of a TextView, as setTextColor(Int) sets it. */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** The background of a View as a plain colour, as setBackgroundColor(Int) sets it. */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)
