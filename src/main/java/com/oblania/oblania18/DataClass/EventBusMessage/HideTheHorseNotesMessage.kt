/*
 * Fieldless class; an instance conveys nothing beyond its type.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class HideTheHorseNotesMessage
