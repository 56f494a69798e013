/*
 * On a jockey tap, it first asks through EventBus to hide the horse-note popup, then posts a
 * jockey click event.
 */
package com.oblania.oblania18.ViewHolder

import android.view.View
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.ExtensionFunction.hideHorseNotePopup
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import org.greenrobot.eventbus.EventBus

internal class JockeyClickListener(private val item:RaceDetailResponse.Data.Runner?):View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().hideHorseNotePopup()
        // A null runner or a null jockey id sends an empty string.
        EventBus.getDefault().jockeyClick(item?.hkjcJockeyId?: "")
    }
}
