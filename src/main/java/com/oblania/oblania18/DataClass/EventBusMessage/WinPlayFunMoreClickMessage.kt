/*
 * Stateless plain class, so instances carry no data and compare only by identity.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class WinPlayFunMoreClickMessage {
}
