/*
 * Holds one name in three language variants plus an id, serialises the whole object with Gson for
 * upload, and picks the variant to display from LocaleHelper's language.
 */
package com.oblania.oblania18.DataClass.Temp

import android.content.Context

import com.google.gson.Gson
import com.oblania.oblania18.Language.LocaleHelper

data class HorseForUpload(
    val en : String,
    val sc : String,
    val tc : String,
    val id : String
){
    // Convert Object to JSON String for Upload
    fun toJsonString() : String {
        val gson = Gson()
        return gson.toJson(this)
    }

    fun getDisplayName(context:Context):String{
        // Only the exact codes "zh" and "zh-rTW" select sc or tc; every other language falls back
        // to en.
        when(LocaleHelper.getLanguage(context)){
            "zh" -> {
                return sc
            }
            "zh-rTW" -> {
                return tc
            }
            else -> {
                return en
            }
        }
    }
}
