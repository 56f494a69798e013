/*
 * Wraps a single message string, and instances are compared by value as a data class.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class ShowBlockedUsedialogMessage(val message:String)
