package com.oblania.oblania18.Epoxy.Controler

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.Epoxy.Model.WinPlayFunTitleListItemModel
import java.lang.ref.WeakReference

/**
 * Holds the context weakly; a null context leaves the reference null, so buildModels adds no
 * models.
 */
class WinPayFunTitleListController(context: Context?) : AsyncEpoxyController() {

    var mContext : WeakReference<Context>? = null

    init{
        if(context != null)
                mContext = WeakReference(context as Context)
    }


    /**
     * Assigning a list, even null, schedules a model rebuild.
     */
    var adHocList : List<LandingDetailResponseObject.Data.AdHoc?>? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    // Setter functions for the callers that assign these properties by setX(...).
    @JvmName("assignAdHocList") fun setAdHocList(adHocList: List<LandingDetailResponseObject.Data.AdHoc?>?) { this.adHocList = adHocList }

    override fun buildModels() {
        mContext?.let {
            it.get()?.let {context->
                adHocList?.let {
                    for (index in 0..it.size -1){
                        val item = it[index]

                        item?.let {
                            // Null entries are skipped but still advance the index. The id joins
                            // index and adHocId with an underscore, with 0 when adHocId is null.
                            WinPlayFunTitleListItemModel(context,item).id("WinPlayFunTitleListItemModel" +index + "_" +(item.adHocId ?: 0)).addTo(this)
                        }
                    }

                }

            }

        }
    }


}
