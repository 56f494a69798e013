// Stand-in for com.ihsanbal.logging.Level of the LoggingInterceptor library, which no registry
// serves: only the level the app uses.
package com.ihsanbal.logging

enum class Level {
    /** One line for each request (method and url) and each response (code, url and time). */
    BASIC
}
