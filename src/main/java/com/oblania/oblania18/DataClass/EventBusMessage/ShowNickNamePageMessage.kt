/*
 * Empty plain class with no state, so instances compare by identity, not by value.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class ShowNickNamePageMessage {
}
