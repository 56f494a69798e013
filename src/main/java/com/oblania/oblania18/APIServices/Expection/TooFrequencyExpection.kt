package com.oblania.oblania18.APIServices.Expection

/**
 * Declares a Throwable carrying a message plus nullable wait-minutes and request-count integers.
 */
class TooFrequencyExpection(message: String?, val nextWaitMins: Int?, val requestCount: Int?) : Throwable(message)
