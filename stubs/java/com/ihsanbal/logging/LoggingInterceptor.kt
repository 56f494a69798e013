// Stand-in for com.ihsanbal.logging.LoggingInterceptor of the LoggingInterceptor library, which
// no registry serves: the builder calls the app makes, logging through OkHttp's Platform.
package com.ihsanbal.logging

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.platform.Platform

class LoggingInterceptor private constructor(private val builder: Builder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!builder.isLoggable) {
            return chain.proceed(request)
        }
        log(builder.requestTag, "--> ${request.method()} ${request.url()}")
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - start) / 1_000_000
        log(builder.responseTag, "<-- ${response.code()} ${response.request().url()} (${tookMs}ms)")
        return response
    }

    private fun log(tag: String, message: String) {
        Platform.get().log(builder.type, "$tag $message", null)
    }

    class Builder {
        internal var isLoggable = false
        internal var level = Level.BASIC
        internal var type = Platform.INFO
        internal var requestTag = ""
        internal var responseTag = ""

        fun loggable(isLoggable: Boolean) = apply { this.isLoggable = isLoggable }

        fun setLevel(level: Level) = apply { this.level = level }

        fun log(type: Int) = apply { this.type = type }

        fun request(tag: String) = apply { this.requestTag = tag }

        fun response(tag: String) = apply { this.responseTag = tag }

        fun build() = LoggingInterceptor(this)
    }
}
