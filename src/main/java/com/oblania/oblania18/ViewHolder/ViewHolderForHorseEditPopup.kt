package com.oblania.oblania18.ViewHolder

import android.view.View

/**
 * Instances can be passed to View.setOnClickListener to receive taps.
 */
class ViewHolderForHorseEditPopup : View.OnClickListener {
}
