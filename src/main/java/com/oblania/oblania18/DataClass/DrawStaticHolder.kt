/*
 * Groups a BarrierStaticesResponse with the integers maxwinP and maxPlacingP in one data class.
 */
package com.oblania.oblania18.DataClass

import com.oblania.oblania18.DataClass.GsonObject.BarrierStaticesResponse

data class DrawStaticHolder(val static: BarrierStaticesResponse,
                            val maxwinP: Int,
                            val maxPlacingP: Int)
