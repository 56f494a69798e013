/*
 * An empty class with an explicit empty constructor and no data: only its type carries meaning.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class MemberHorseClickMessage() {
}
