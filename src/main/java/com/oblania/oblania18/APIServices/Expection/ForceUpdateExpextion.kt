/*
 * Declares a Throwable carrying a message, a url and a force flag.
 */
package com.oblania.oblania18.APIServices.Expection

class ForceUpdateExpextion(message: String?, val url: String, val force: Boolean) : Throwable(message)
