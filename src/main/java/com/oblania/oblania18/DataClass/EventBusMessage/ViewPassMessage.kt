/*
 * Wraps an Android View, and data class equality delegates to that View's own equals.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

import android.view.View

data class ViewPassMessage(val view:View)
