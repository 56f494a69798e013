package com.oblania.oblania18.APIServices.Expection

/**
 * Declares a Throwable subclass carrying only an optional message string.
 */
class VIPExpection(message: String?) : Throwable(message)
