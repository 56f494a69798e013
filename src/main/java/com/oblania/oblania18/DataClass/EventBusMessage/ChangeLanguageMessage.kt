/*
 * Holds one non-null lang string; equality compares that string only.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class ChangeLanguageMessage(val lang: String)
