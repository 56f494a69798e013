/*
 * Holds one row of values: an integer gear and six strings, all mutable, with no serialization
 * annotations.
 */
package com.oblania.oblania18.DataClass.GsonObject

class DrawStatisticsItemObject(
        var gear: Int,
        var battleNumber: String,
        var gold: String,
        var silver: String,
        var bronze: String,
        var winRate: String,
        var nameRate: String
)
