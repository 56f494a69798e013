/*
 * Runnable that centres a tutorial item vertically from its measured height, then makes it
 * visible.
 */
package com.oblania.oblania18.MainPage

import android.view.View

class HorseDetailLeftItemTutorialTask(private val screenHeight: Int,
                                      private val leftItem: View) :
    Runnable {
    override fun run() {
        // Integer division: a 1920 screen and a 400 item give y 760.
        val centerY = screenHeight / 2 - leftItem.height / 2
        //設定教學圖片將馬匹選項放中
        leftItem.y = centerY.toFloat()
        //別讓教學圖片被遮住
        leftItem.visibility = View.VISIBLE
    }
}
