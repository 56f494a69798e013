/*
 * Three venue constants: all, ST and HV; their order fixes each ordinal.
 */
package com.oblania.oblania18.DataClass

enum class Venue {
    all,
    ST,
    HV
}
