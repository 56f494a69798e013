/*
 * Room entity holding one set of notes per fixture date, brand and meeting: free-text remarks,
 * four rating remarks, on/off marks and a color string for most marks. resetAllValue clears the
 * notes in place by copying defaults from a blank instance, and isPictureMarkSpacEenough caps how
 * many picture marks may be set at once. MarkColor supplies the color strings, with red as every
 * default.
 */
package com.oblania.oblania18.SQLRoom

import androidx.room.Entity

/**
 * Rows are identified by all three key columns together, so notes may share a date or brand as
 * long as one of the three differs.
 */
@Entity(primaryKeys = arrayOf("fixtureDate", "brand_no", "meeting_no"))
data class HorseNotesData(
    var fixtureDate : String,
    var brand_no : String,
    var meeting_no : String,
    var remark : String = "",
    var rate_remark_1 : String = "",
    var rate_remark_2 : String = "",
    var rate_remark_3 : String = "",
    var rate_remark_4 : String = "",
    var has_circle : Boolean = false,
    var has_cross : Boolean = false,
    var has_tri : Boolean = false,
    var has_hart : Boolean = false,
    var has_star : Boolean = false,
    var has_lamp : Boolean = false,
    var has_foot : Boolean = false,
    var has_mark_1 : Boolean = false,
    var has_mark_2 : Boolean = false,
    var has_mark_3 : Boolean = false,
    var has_mark_4 : Boolean = false,
    var has_mark_5 : Boolean = false,
    var has_mark_6 : Boolean = false,
    var has_mark_7 : Boolean = false,
    var has_mark_8 : Boolean = false,
    var has_mark_9 : Boolean = false,
    var has_mark_0 : Boolean = false,
    var tri_color : String = MarkColor.red,
    var hart_color : String = MarkColor.red,
    var star_color : String = MarkColor.red,
    var lamp_color : String = MarkColor.red,
    var foot_color : String = MarkColor.red,
    var mark_1_color : String = MarkColor.red,
    var mark_2_color : String = MarkColor.red,
    var mark_3_color : String = MarkColor.red,
    var mark_4_color : String = MarkColor.red,
    var mark_5_color : String = MarkColor.red,
    var mark_6_color : String = MarkColor.red,
    var mark_7_color : String = MarkColor.red,
    var mark_8_color : String = MarkColor.red,
    var mark_9_color : String = MarkColor.red,
    var mark_0_color : String = MarkColor.red
){
    // Restores every note field to its default; the date, brand and meeting keys are kept.
    fun resetAllValue(){
        // The blank instance exists only to read constructor defaults, so each default lives in
        // one place; its empty keys are never copied.
        val data = HorseNotesData("","","")
        remark = data.remark
        // Each field has to be copied here by hand, so a field added to the constructor stays
        // unchanged by a reset until it is also added here.
        has_cross = data.has_cross
        rate_remark_1 = data.rate_remark_1
        rate_remark_2 = data.rate_remark_2
        rate_remark_3 = data.rate_remark_3
        rate_remark_4 = data.rate_remark_4
        has_circle = data.has_circle
        has_tri = data.has_tri
        has_hart = data.has_hart
        has_star = data.has_star
        has_lamp = data.has_lamp
        has_foot = data.has_foot
        has_mark_1 = data.has_mark_1
        has_mark_2 = data.has_mark_2
        has_mark_3 = data.has_mark_3
        has_mark_4 = data.has_mark_4
        has_mark_5 = data.has_mark_5
        has_mark_6 = data.has_mark_6
        has_mark_7 = data.has_mark_7
        has_mark_8 = data.has_mark_8
        has_mark_9 = data.has_mark_9
        has_mark_0 = data.has_mark_0
        // Every color field returns to MarkColor.red.
        tri_color = data.tri_color
        hart_color = data.hart_color
        star_color = data.star_color
        lamp_color = data.lamp_color
        foot_color = data.foot_color
        mark_1_color = data.mark_1_color
        mark_2_color = data.mark_2_color
        mark_3_color = data.mark_3_color
        mark_4_color = data.mark_4_color
        mark_5_color = data.mark_5_color
        mark_6_color = data.mark_6_color
        mark_7_color = data.mark_7_color
        mark_8_color = data.mark_8_color
        mark_9_color = data.mark_9_color
        mark_0_color = data.mark_0_color
    }

    // True while fewer than four picture marks are set.
    fun isPictureMarkSpacEenough(): Boolean {
        // Fifteen flags are counted: tri, hart, star, lamp, foot and marks 0 to 9; has_circle and
        // has_cross are left out. For example, with tri, star and mark_3 set, count is 3 and the
        // result is true; setting one more makes it 4 and false.
        var count = 0
        if (has_tri) count++
        if (has_hart) count++
        if (has_star) count++
        if (has_lamp) count++
        if (has_foot) count++

        if (has_mark_1) count++
        if (has_mark_2) count++
        if (has_mark_3) count++
        if (has_mark_4) count++
        if (has_mark_5) count++
        if (has_mark_6) count++
        if (has_mark_7) count++
        if (has_mark_8) count++
        if (has_mark_9) count++
        if (has_mark_0) count++

        return count < 4
    }

    // Colors are kept in the entity as these plain strings rather than as an enum.
    object MarkColor{
        val red = "red"
        val blue = "blue"
        val green = "green"
        val yellow = "yellow"
    }

}
