/*
 * Groups five strings; only courseCode is nullable, so the other four must be supplied.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

data class DistanceClick(
        val venueCode: String,
        val trackCode: String,
        val courseCode: String?,
        val distance: String,
        val trackCourse: String)
