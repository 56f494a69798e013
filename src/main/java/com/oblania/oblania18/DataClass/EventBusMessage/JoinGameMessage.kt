/*
 * An empty class with no data: its type alone is the whole message.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class JoinGameMessage {
}
