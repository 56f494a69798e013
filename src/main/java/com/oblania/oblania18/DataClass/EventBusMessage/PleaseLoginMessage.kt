/*
 * Carries one message string, and data class equality compares that text.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class PleaseLoginMessage(val message:String)
