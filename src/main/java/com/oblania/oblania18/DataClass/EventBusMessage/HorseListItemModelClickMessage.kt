/*
 * An empty class with no fields: only its type carries meaning, and instances compare by identity.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class HorseListItemModelClickMessage {
}
