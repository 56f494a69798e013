/*
 * Shared click listener whose onClick ignores every click, null view included.
 */
package com.oblania.oblania18.Epoxy.Model

import android.view.View

internal object HorseBindNoopClickListener3 : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
