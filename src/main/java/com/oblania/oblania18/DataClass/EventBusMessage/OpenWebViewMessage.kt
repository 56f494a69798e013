/*
 * Holds one web link string in a single-field data class.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class OpenWebViewMessage(val webLink: String)
