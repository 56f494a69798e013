/*
 * Shows a jockey's overview as two Epoxy rows: a detail row built from the data given to the
 * constructor, then a fixed empty row. Nothing here calls requestModelBuild, and a build adds no
 * rows once the weakly held Context is gone.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.GsonObject.JockeyInfoResponse
import com.oblania.oblania18.Epoxy.Model.EmptyModule
import com.oblania.oblania18.Epoxy.Model.JockeyDetailOverViewModel
import java.lang.ref.WeakReference

class JockeyDetailOverViewController(
    context: Context,
    private val jockeyInfoData: JockeyInfoResponse.Data
) : AsyncEpoxyController() {


    private var mContext: WeakReference<Context> = WeakReference(context)


    override fun buildModels() {

        var context = mContext.get()

        if (context != null) {

            JockeyDetailOverViewModel(context, jockeyInfoData)
                .id("JockeyDetailOverViewModel" + jockeyInfoData)
                .addTo(this)

            // Constant id, so exactly one empty row follows the detail row in each build.
            EmptyModule()
                .id("EmptyModule")
                .addTo(this)
        }

    }


}
