/*
 * Resolves the holiday and normal-day colors once at construction and keeps only a weak reference
 * to the context.
 */
package com.oblania.oblania18.Calcender

import android.content.Context

import com.oblania.oblania18.R

import java.lang.ref.WeakReference

class CalenderResourceHolder( context: Context){
    private  val weakContext : WeakReference<Context> = WeakReference(context)

    /**
     * Both colors are read once, so later resource changes are not reflected.
     */
    val holidayColor = weakContext.get()?.resources?.getColor(R.color.deepRed)
    val normalDayColor = weakContext.get()?.resources?.getColor(R.color.greyishBrown)
}
