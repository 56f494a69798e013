/*
 * Click handler for the full-screen layer behind the colour selector: a tap removes both the
 * selector and this layer from rlTop, but only while a selector is recorded.
 */
package com.oblania.oblania18.ViewHolder

import android.view.View
import android.widget.FrameLayout

internal class ColorSelectorDismissListener(private val colorSelectorCacaelLayer:FrameLayout,private val outer:LongClickColorSelectorListener,clickView:View): View.OnClickListener {
    override fun onClick(v: View?) {
        if(outer.popup.oldColorSelectorView!=null){
            outer.popup.rlTop.removeView(outer.popup.oldColorSelectorView)
            outer.popup.rlTop.removeView(colorSelectorCacaelLayer)
        }
    }
}
