/*
 * Adapts a Kotlin lambda to View.OnLongClickListener, and the lambda's Boolean becomes the
 * consumed flag.
 */
package com.oblania.oblania18.ViewHolder

import android.view.View

internal class OnLongClickFunctionWrapper(private val function:(View)->Boolean):View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
       return function(v)
    }
}
