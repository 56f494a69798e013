/*
 * Names the two colors a back button can be drawn in.
 */
package com.oblania.oblania18.DataClass

enum class BackButtonColor {
    WHITE,
    BLACK
}
