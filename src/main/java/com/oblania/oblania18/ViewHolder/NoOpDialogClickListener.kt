/*
 * Stateless dialog button listener that ignores the dialog and button index.
 */
package com.oblania.oblania18.ViewHolder

import android.content.DialogInterface

object NoOpDialogClickListener:DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {

    }
}
