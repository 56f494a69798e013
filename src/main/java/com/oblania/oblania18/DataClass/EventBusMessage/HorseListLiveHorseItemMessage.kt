/*
 * Holds an item position; as a plain class it has no generated equals or toString.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class HorseListLiveHorseItemMessage(
   val itemPosition:Int
)
