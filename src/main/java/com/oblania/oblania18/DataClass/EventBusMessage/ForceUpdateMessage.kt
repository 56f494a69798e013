/*
 * All three fields are nullable; only appUrl can be reassigned after construction.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class ForceUpdateMessage(var appUrl: String?,
                              val needForceUpdate: Boolean?,
                              val message: String?)
