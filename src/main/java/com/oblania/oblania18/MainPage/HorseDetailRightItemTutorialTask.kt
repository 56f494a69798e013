/*
 * Runnable that places a tutorial item vertically centred, using the left item's height. It aligns
 * the right item's right edge with the screen's right edge, then shows it.
 */
package com.oblania.oblania18.MainPage

import android.view.View

class HorseDetailRightItemTutorialTask(
    private val screenHeight: Int,
    private val leftItem: View,
    private val screenWidth: Int,
    private val rightItem: View
) : Runnable {
    override fun run() {
        //設定教學圖片將馬匹選項放中
        val centerY = screenHeight / 2 - leftItem.height / 2
        val startX = screenWidth - rightItem.width

        rightItem.y = centerY.toFloat()
        rightItem.x = startX.toFloat()
        //別讓教學圖片被遮住
        rightItem.visibility = View.VISIBLE
    }
}
