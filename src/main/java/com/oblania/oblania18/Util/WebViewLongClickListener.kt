/*
 * Long-click listener that returns true, so each long press counts as consumed and no further
 * long-click handling follows.
 */
package com.oblania.oblania18.Util

import android.view.View

internal object WebViewLongClickListener : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        return true
    }
}
