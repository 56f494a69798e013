/*
 * Carries two pairs of integer coordinates, one named for a bookmark and one for a circle.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class HorseListLivetutorialMessage(
    val bookMarkX :Int,
    val bookMarkY :Int,
    val circleX :Int,
    val circleY :Int
)
