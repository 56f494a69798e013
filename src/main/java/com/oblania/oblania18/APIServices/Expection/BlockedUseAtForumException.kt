/*
 * Declares a Throwable subclass that carries only an optional message.
 */
package com.oblania.oblania18.APIServices.Expection

class BlockedUseAtForumException(message: String?) : Throwable(message)
