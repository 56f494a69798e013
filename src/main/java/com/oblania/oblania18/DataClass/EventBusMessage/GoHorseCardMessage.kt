/*
 * Fieldless, non-data class; two separate instances are never equal under equals.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class GoHorseCardMessage
