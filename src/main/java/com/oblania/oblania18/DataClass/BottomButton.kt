/*
 * Holds one bottom bar button's views, colors and icons, and switches its icon and text color
 * between the selected and unselected looks.
 */
package com.oblania.oblania18.DataClass

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class BottomButton(
    var image: ImageView,
    var textView: TextView,
    var container: ViewGroup,
    var selectedColor: Int,
    var unSelectedColor: Int,
    var unSelectedImage: Drawable,
    var selectedImage: Drawable
) {

    /**
     * Callers set and read this; neither display method reads or changes it.
     */
    var clicked = false

    fun setSelectedDisplay() {
        image.setImageDrawable(selectedImage)
        textView.setTextColor(selectedColor)
    }

    fun setunSelectedDisplay() {
        image.setImageDrawable(unSelectedImage)
        textView.setTextColor(unSelectedColor)
    }
}
