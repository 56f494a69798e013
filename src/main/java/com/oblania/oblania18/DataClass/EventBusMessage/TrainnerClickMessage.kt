/*
 * Plain class, not a data class, so two instances with the same trainerID are still unequal.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class TrainnerClickMessage(val trainerID:String)
