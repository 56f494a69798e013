package com.oblania.oblania18.ExtensionFunction

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig

/**
 * A clickable name, jockey, trainer, distance or track is shown in bold.
 */
fun TextView.toEnableClickDisplay() {
    this.setTypeface(null, Typeface.BOLD)
}

fun toEnableClickDisplay(textView: TextView) = textView.toEnableClickDisplay()

/**
 * Back to normal type when the text leads nowhere.
 */
fun TextView.toUnEnableClickDisplay() {
    this.setTypeface(null, Typeface.NORMAL)
}

fun toUnEnableClickDisplay(textView: TextView) = textView.toUnEnableClickDisplay()

/**
 * Pixels to density-independent units, e.g. a dimension read with getDimension turned back into
 * the value setTextSize(Float) takes.
 */
fun Float.pxToDP(context: Context): Float = this / context.resources.displayMetrics.density

fun pxToDP(px: Float, context: Context): Float = px.pxToDP(context)

/**
 * The view's top-left corner on the screen: [x, y].
 */
fun View.getXYArrayrelativeToScreen(): IntArray {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    return location
}

fun getXYArrayrelativeToScreen(view: View): IntArray = view.getXYArrayrelativeToScreen()

/**
 * Runs onReachBottom each time a scroll of the list comes to rest at its bottom, so the caller can
 * load the next page.
 */
fun RecyclerView.addReachBottomListener(onReachBottom: () -> Unit) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                onReachBottom.invoke()
            }
        }
    })
}

/**
 * Opens the soft keyboard for the view that has the focus.
 */
fun Activity.autoShowKeyBoard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val focusView = this.currentFocus
    if (focusView != null) {
        inputMethodManager.showSoftInput(focusView, InputMethodManager.SHOW_FORCED)
    } else {
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }
}

/**
 * A new span that clicks and draws as this one does. One span object can be set on a text only
 * once, so each marked place needs its own.
 */
fun ClickableSpan.clone(): ClickableSpan {
    val origin = this
    return object : ClickableSpan() {
        override fun onClick(widget: View) {
            origin.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            origin.updateDrawState(ds)
        }
    }
}

/**
 * Loads the image into imageView. An image taller than it is wide is kept to at most the view's
 * width in height (the screen width before the view is laid out); a wider one shows at full
 * height.
 */
fun loadWithMaxHeighForHeightBigThanWidth(requestBuilder: RequestBuilder<Bitmap>, url: String?, imageView: ImageView, context: Context) {
    requestBuilder.load(url).into(object : BitmapImageViewTarget(imageView) {
        override fun setResource(resource: Bitmap?) {
            if (resource != null && resource.height > resource.width) {
                val maxHeight = if (imageView.width > 0) imageView.width else context.resources.displayMetrics.widthPixels
                imageView.adjustViewBounds = true
                imageView.maxHeight = maxHeight
            } else {
                imageView.maxHeight = Int.MAX_VALUE
            }
            super.setResource(resource)
        }
    })
}

/**
 * Tokenizer settings for mentions: a keyword starts at '@' and is looked up from its first
 * character.
 */
fun getDefaultBilder(builder: WordTokenizerConfig.Builder): WordTokenizerConfig.Builder {
    return builder
        .setExplicitChars("@")
        .setThreshold(1)
        .setMaxNumKeywords(1)
}
