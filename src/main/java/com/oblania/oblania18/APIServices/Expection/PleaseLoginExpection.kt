package com.oblania.oblania18.APIServices.Expection

/**
 * Declares a Throwable; catch (e: Exception) will not catch this type.
 */
class PleaseLoginExpection(message: String?) : Throwable(message)
