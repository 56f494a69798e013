/*
 * Fixed set of race category values, with ALL as one option.
 */
package com.oblania.oblania18.DataClass

enum class Race {
    ALL, A_3, C, ALL_WEATHER, A, B, C_3, A_2, B_2
}
