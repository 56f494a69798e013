// Stands in for the Anko library (org.jetbrains.anko), which no registry serves: the
// setTextColor that some files import from it.
package org.jetbrains.anko

import android.widget.TextView

/**
 * Sets the text colour. TextView's own setTextColor(Int) has the same form and is the one a call
 * reaches, so this only gives the import its name.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun TextView.setTextColor(color: Int) {
    this.setTextColor(color)
}
