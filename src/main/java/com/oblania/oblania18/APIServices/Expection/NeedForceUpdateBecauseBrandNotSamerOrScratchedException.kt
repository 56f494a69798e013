/*
 * Declares a Throwable subclass whose only payload is an optional message.
 */
package com.oblania.oblania18.APIServices.Expection

class NeedForceUpdateBecauseBrandNotSamerOrScratchedException(message: String?) : Throwable(message)
