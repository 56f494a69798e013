/*
 * Shared click listener whose onClick does nothing when the view is tapped.
 */
package com.oblania.oblania18.Util

import android.view.View

internal object PostReplayRefEmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
