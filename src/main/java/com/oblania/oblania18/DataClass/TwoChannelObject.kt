/*
 * Holds two nullable video programs, one per channel side, which can be reassigned later.
 */
package com.oblania.oblania18.DataClass

import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject

class TwoChannelObject(
    var leftChannel: LandingDetailResponseObject.Data.VideoProgram?,
    var rightChannel: LandingDetailResponseObject.Data.VideoProgram?){
}
