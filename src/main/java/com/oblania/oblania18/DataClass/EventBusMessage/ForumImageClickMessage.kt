/*
 * Carries one non-null imageLink string, which equality compares by value.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class ForumImageClickMessage(val imageLink : String)
