/*
 * Fieldless class: an instance carries meaning by its type alone, and equality is identity.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

class ArticleMoreClickEventMessage
