/*
 * Holds one ArticleColumn; equality and hashCode compare only that field.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject

data class ArticleClickMessageEvent(val article: LandingDetailResponseObject.Data.ArticleColumn)
