/*
 * Holds a jockey ID string; as a plain class, instances compare by reference.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class JockeyClickMessage (
   val jockeyId:String
)
