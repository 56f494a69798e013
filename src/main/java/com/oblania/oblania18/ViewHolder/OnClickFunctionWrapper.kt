/*
 * Adapts a Kotlin lambda to View.OnClickListener and passes the clicked view through.
 */
package com.oblania.oblania18.ViewHolder

import android.view.View

class OnClickFunctionWrapper(private val function:(View)->Unit): View.OnClickListener {
    override fun onClick(v: View) = function(v)
}
