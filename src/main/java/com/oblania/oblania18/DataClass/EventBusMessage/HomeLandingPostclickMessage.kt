/*
 * Holds one integer post ID; instances with equal IDs compare equal, as with any data class.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class HomeLandingPostclickMessage (
    val postID :Int
)
