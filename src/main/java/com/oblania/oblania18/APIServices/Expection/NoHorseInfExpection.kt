package com.oblania.oblania18.APIServices.Expection

/**
 * Declares an Exception holding a message, so catch (e: Exception) catches it.
 */
class NoHorseInfExpection(message: String?) : Exception(message)
