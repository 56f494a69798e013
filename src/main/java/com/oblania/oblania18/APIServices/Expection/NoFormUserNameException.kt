/*
 * Declares a Throwable subclass that carries just an optional message.
 */
package com.oblania.oblania18.APIServices.Expection

class NoFormUserNameException(message: String?) : Throwable(message)
