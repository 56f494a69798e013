/*
 * Carries one message string, and data class equals and hashCode use only that text.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class ShowVIPDialogMessage(val message:String)
