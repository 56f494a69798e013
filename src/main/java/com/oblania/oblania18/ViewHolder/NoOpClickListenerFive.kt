/*
 * Shared stateless click listener whose click handler does nothing at all.
 */
package com.oblania.oblania18.ViewHolder

import android.view.View

object NoOpClickListenerFive : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
