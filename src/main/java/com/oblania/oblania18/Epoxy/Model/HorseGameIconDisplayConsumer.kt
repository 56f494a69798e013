/*
 * Rx Consumer that ignores the emitted Int and passes the model's current in-game selection,
 * unchanged and false when runnerItm is null, to the model's display-only method.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import io.reactivex.functions.Consumer

internal class HorseGameIconDisplayConsumer (var context : Context, var model : HorselistLiveHorseItemModel, var holder : HorselistLiveHorseItemModel.HorselistLiveHorseItemHolder)  : Consumer<Int>{
    override fun accept(p0: Int?) {
        model.horseGameIconClickDisplayOnly(context, holder, model.runnerItm?.inGameSelected ?: false)
    }
}
