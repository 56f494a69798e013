package com.oblania.oblania18.Font

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that always shows its text in the light weight of the system sans-serif font.
 */
class LightTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
    }
}
