/*
 * Holds a horse brand number as a string in an immutable data value.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class HorseClickMessage (
    val horseBrandNo:String
)
