/*
 * Click listener that ignores the clicked view and runs the supplied function.
 */
package com.oblania.oblania18.MainPage

import android.view.View

class WebRefreshClickListener(
    private val clickF: (() -> Unit)
) : View.OnClickListener {

    override fun onClick(view: View) {
        clickF.invoke()
    }
}
