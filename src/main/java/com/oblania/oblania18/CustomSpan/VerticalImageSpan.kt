/*
 * getSize and draw both centre the image on the midpoint between the paint's ascent and descent,
 * so the line grows to fit a tall image and a short one sits in the middle of the text.
 */
package com.oblania.oblania18.CustomSpan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/**
 * An ImageSpan for a bitmap, drawn centred on the line's text instead of on its baseline.
 */
class VerticalImageSpan(bitmap: Bitmap) : ImageSpan(bitmap) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        fm?.let {
            val fontFm = paint.fontMetricsInt
            val fontHeight = fontFm.descent - fontFm.ascent
            val centerY = fontFm.ascent + fontHeight / 2
            // For ascent -40 and descent 10, centerY is -15, so a 20-pixel image sets ascent -25
            // and descent -5.
            it.ascent = centerY - rect.height() / 2
            it.top = it.ascent
            it.descent = centerY + rect.height() / 2
            it.bottom = it.descent
        }
        // The width is bounds.right, which equals the image width when the bounds start at 0.
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        val fontFm = paint.fontMetricsInt
        val transY = y + fontFm.ascent + (fontFm.descent - fontFm.ascent) / 2 - d.bounds.height() / 2
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
