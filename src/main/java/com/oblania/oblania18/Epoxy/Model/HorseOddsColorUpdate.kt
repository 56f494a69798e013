/*
 * Invoked with a Long it ignores, this finds the runner's cached record in
 * MemorySave.runnerHashMap and recolours the place and win odds views from it. For each view the
 * color type wins and the drop type is the fallback; if both are null that view keeps its colours.
 * When no map or record exists, nothing is changed.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import com.oblania.oblania18.Util.MemorySave
import com.oblania.oblania18.Util.StaticMethodObject

internal class HorseOddsColorUpdate(var context : Context, var model : HorselistLiveHorseItemModel, var holder : HorselistLiveHorseItemModel.HorselistLiveHorseItemHolder) : Function1<Long,Unit>{


    override fun invoke(p1: Long) {
        var theRunnerKey : StringBuilder = StringBuilder()
        // Key is brand number then runner number joined, e.g. brand A12 and runner 3 give A123; a
        // null runnerItm appends the text null.
        theRunnerKey.append(model.runnerItm?.horseBrandNo).append(model.runnerItm?.runnerNo)
        MemorySave.runnerHashMap?.get(theRunnerKey.toString())?.let {
            if ( it.placeOddsColorType != null ) {
                StaticMethodObject.instance.setTheWPBackgroundAndtextColor(context, it.placeOddsColorType!!, holder.tvP)
            } else {
                it.placeOddsDropType?.let { dropType ->
                    StaticMethodObject.instance.setTheWPBackgroundAndtextColor(context, dropType, holder.tvP)
                }
            }

            if ( it.winOddsColorType != null ) {
                StaticMethodObject.instance.setTheWPBackgroundAndtextColor(context, it.winOddsColorType!!, holder.tvW)
            }else {
                it.winOddsDropType?.let { dropType ->
                    StaticMethodObject.instance.setTheWPBackgroundAndtextColor(context, dropType, holder.tvW)
                }
            }

            // Runs whichever colour branches were taken.
            model.setPandWDistplay(it,holder)
        }
    }


}
