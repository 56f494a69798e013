/*
 * One distance option whose selected flag can change after creation.
 */
package com.oblania.oblania18.DataClass

data class DistanceObject(val distance: Int, var selected: Boolean)
