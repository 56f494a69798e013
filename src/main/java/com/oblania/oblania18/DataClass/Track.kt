/*
 * Track filter values, where all is the only value defined.
 */
package com.oblania.oblania18.DataClass

enum class Track {
    all
}
