/*
 * Minimal view contract that receives failures as plain text through onError.
 */
package com.oblania.oblania18.Base

interface BaseView{
    fun onError(error:String)
}
