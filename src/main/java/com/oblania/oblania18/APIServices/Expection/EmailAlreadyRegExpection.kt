/*
 * Declares a Throwable subclass holding nothing beyond an optional message.
 */
package com.oblania.oblania18.APIServices.Expection

class EmailAlreadyRegExpection(message: String?) : Throwable(message)
