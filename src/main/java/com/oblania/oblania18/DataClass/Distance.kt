/*
 * Lists the distance choices, with ALL alongside each fixed distance.
 */
package com.oblania.oblania18.DataClass

enum class Distance {
    ALL,
    M1400,
    M1800,
    M2400,
    M1000,
    M1600,
    M2000,
    M1200,
    M1650,
    M2200
}
