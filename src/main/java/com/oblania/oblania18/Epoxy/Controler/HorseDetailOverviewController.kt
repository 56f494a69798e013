/*
 * Builds the overview list for one horse from a HorseInfresponse as Epoxy models, in this order:
 * the info header, an equipment block only when idiomaticGear is present, the bloodline block
 * between dividers, and a veterinary block. The output depends only on the constructor data.
 * Nothing is added if the context has been collected, or if the response or its data is null.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.GsonObject.HorseInfresponse
import com.oblania.oblania18.Epoxy.Model.HorseBloodLineModule
import com.oblania.oblania18.Epoxy.Model.HorseEquipmentItemModel
import com.oblania.oblania18.Epoxy.Model.HorseEquipmentTitleModel
import com.oblania.oblania18.Epoxy.Model.HorseInfModel
import com.oblania.oblania18.Epoxy.Model.LineModule
import com.oblania.oblania18.Epoxy.Model.SickRecordItemModel
import com.oblania.oblania18.Epoxy.Model.SickrecordTitleModel
import java.lang.ref.WeakReference

class HorseDetailOverviewController(context: Context, private val horseInf: HorseInfresponse?) : AsyncEpoxyController() {
    /**
     * Held weakly so the controller does not keep the Context alive; once it is cleared,
     * buildModels adds no models.
     */
    var mContext = WeakReference(context)
    override fun buildModels() {
        val context = mContext.get()
        context?.let {
            horseInf?.data?.let { data ->
                HorseInfModel(context, data).id("HorseInfModel").addTo(this)
                data.idiomaticGear?.let { equipment ->
                    LineModule().id("line_1").addTo(this)
                    HorseEquipmentTitleModel(context).id("HorseEquipmentTitleModel").addTo(this)
                    // The id embeds the equipment value's string form, so a different value gives
                    // a different id.
                    HorseEquipmentItemModel(context, equipment).id("HorseEquipmentItemModel$equipment").addTo(this)
                }
                LineModule().id("line_2").addTo(this)
                HorseBloodLineModule(context, data).id("HorseBloodLineModule$data").addTo(this)
                LineModule().id("line_3").addTo(this)
                // Null entries are dropped first; a null list skips the whole section, title
                // included.
                data.veterinary?.filterNotNull()?.let { veterinary ->
                    SickrecordTitleModel(context).id("SickrecordTitleModel").addTo(this)
                    // An empty list still adds one item model, given null instead of a record,
                    // below the title.
                    if (veterinary.isEmpty()) {
                        SickRecordItemModel(context, null).id("SickRecordItemModel_$data").addTo(this)
                    } else {
                        veterinary.forEachIndexed { i, vet ->
                            SickRecordItemModel(context, vet).id("SickRecordItemModel_" + i + vet).addTo(this)
                        }
                    }
                }
            }
        }

    }
}
