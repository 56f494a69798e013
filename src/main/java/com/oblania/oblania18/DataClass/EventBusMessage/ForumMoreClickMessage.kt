/*
 * Fieldless class with identity equality; only its type conveys meaning.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class ForumMoreClickMessage
