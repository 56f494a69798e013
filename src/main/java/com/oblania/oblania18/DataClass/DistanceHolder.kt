/*
 * Pairs the distance options with an optional list of preselected distances.
 */
package com.oblania.oblania18.DataClass

data class DistanceHolder(val distanceList: List<DistanceObject>, val autoSelectedDistance: List<Int>?)
