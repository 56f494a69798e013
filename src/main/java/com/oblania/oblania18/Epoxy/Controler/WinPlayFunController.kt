/*
 * Builds an Epoxy list with a fixed header row, then one live row for each KOL streaming entry,
 * then one normal row for each ad-hoc entry, all taken from the holder in inf. Assigning inf asks
 * for a rebuild, which runs buildModels. The context is held weakly, so if it has been collected
 * only the header row is built. payItemClickListener is read during the build and handed to each
 * normal row.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.AdhocAndKolHolder
import com.oblania.oblania18.DataClass.GsonObject.KOLStreammingListresponse
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.Epoxy.Model.FunListHeaderModel
import com.oblania.oblania18.Epoxy.Model.FunListLiveModel
import com.oblania.oblania18.Epoxy.Model.FunListNormalItemModel
import java.lang.ref.WeakReference

class WinPlayFunController(mContext:Context) : AsyncEpoxyController(){

     /**
      * Only reassigning the property triggers a rebuild, so changes made inside an existing holder
      * are not shown until inf is set again.
      */
     var inf: AdhocAndKolHolder? = null
        set(value) {
            field = value
            requestModelBuild()
        }
    /**
     * This is copied into the rows when models are built, so a change takes effect only after the
     * next build.
     */
    var payItemClickListener: ((LandingDetailResponseObject.Data.AdHoc) -> Unit)? = null



    var mContext : WeakReference<Context> = WeakReference(mContext)

    // Setter functions for the callers that assign these properties by setX(...).
    @JvmName("assignInf") fun setInf(inf: AdhocAndKolHolder?) { this.inf = inf }
    @JvmName("assignPayItemClickListener") fun setPayItemClickListener(payItemClickListener: ((LandingDetailResponseObject.Data.AdHoc) -> Unit)?) { this.payItemClickListener = payItemClickListener }

    override fun buildModels() {
        FunListHeaderModel().id("FunListHeaderModel").addTo(this)
        mContext.get()?.let{ context ->
            var liveContent : List<KOLStreammingListresponse.Data.KolStreaming> = inf?.kol?.data?.kolStreamingList?.filterNotNull()?: listOf()
            for((liveIndex, live) in liveContent.withIndex())
                // The id joins the position with the entry's string form, for example
                // "FunListLiveModel_0" followed by live.toString().
                FunListLiveModel(context,live).id("FunListLiveModel_" + liveIndex + live).addTo(this@WinPlayFunController)


            var content : List<LandingDetailResponseObject.Data.AdHoc?> = inf?.adHocResponse?.data?.adHocList?.filterNotNull()?: listOf()
            for(index in 0..content.size -1){
                var item = content[index]
                item?.let {

                    FunListNormalItemModel(context,item).apply {
                        id("FunListNormalItemModel_" + index+ item).addTo(this@WinPlayFunController)
                        // When no listener is set, the row's clickListener is left at its own
                        // default.
                        this@WinPlayFunController.payItemClickListener?.let{
                            clickListener = it
                        }
                    }

                }
            }
        }


    }
}
