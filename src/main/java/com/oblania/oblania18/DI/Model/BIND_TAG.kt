/*
 * Lists two tags, one for the application context and one for the activity context.
 */
package com.oblania.oblania18.DI.Model

enum class BIND_TAG {
    APPLICATION_CONTEXT,
    ACTIVITY_CONTEXT
}
