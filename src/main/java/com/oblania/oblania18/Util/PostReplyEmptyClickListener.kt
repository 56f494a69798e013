/*
 * Singleton click listener that ignores every click on its view.
 */
package com.oblania.oblania18.Util

import android.view.View

internal object PostReplyEmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
