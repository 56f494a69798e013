/*
 * Holds a mutable Boolean isShow; it is not a data class, so equality is identity.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class HideAndShowBottomBarMessage(var isShow: Boolean)
