/*
 * Shared no-argument function object whose invocation does nothing.
 */
package com.oblania.oblania18.MainPage

object OnClickCallback : (() -> Unit) {
    override fun invoke() {
        // nothing
    }
}
