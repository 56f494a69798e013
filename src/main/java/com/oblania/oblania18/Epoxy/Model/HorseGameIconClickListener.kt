/*
 * On a click, reads the model's current in-game selection (false when runnerItm or the flag is
 * null) and asks the model to apply the opposite state to the holder.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View

internal class HorseGameIconClickListener (var context : Context, var model : HorselistLiveHorseItemModel, var holder :HorselistLiveHorseItemModel.HorselistLiveHorseItemHolder) : View.OnClickListener{
    override fun onClick(v: View?) {
        var isSelectedNow: Boolean = model.runnerItm?.inGameSelected ?: false
        model.horseGameIconClick(context, holder, !isSelectedNow)
    }
    
}
