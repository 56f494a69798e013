// Stands in for the Anko library (org.jetbrains.anko), which no registry serves: the view lookup
// this app calls.
package org.jetbrains.anko

import android.view.View

/**
 * The view with the given id in this view's tree, typed as the caller expects.
 */
inline fun <reified T : View> View.find(id: Int): T = this.findViewById<T>(id)
