/*
 * Builds the video page: a fixed header row, then one item row per TwoChannelObject in
 * twoChannelObjectList, in list order, each handed the current channelClickListener. Assigning the
 * list requests a rebuild and the Context is held weakly.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.DataClass.TwoChannelObject
import com.oblania.oblania18.Epoxy.Model.VideoPageHeaderModel
import com.oblania.oblania18.Epoxy.Model.VideoPageItemModel
import java.lang.ref.WeakReference

class VideoPageController(context: Context) : AsyncEpoxyController() {


    /**
     * Assigning this does not request a rebuild; models only get it when the next build copies it
     * in.
     */
    var channelClickListener: ((LandingDetailResponseObject.Data.VideoProgram) -> Unit)? = null

    var twoChannelObjectList:ArrayList<TwoChannelObject>? = null
    set(value) {
        field = value

        requestModelBuild()
    }

    var mContext: WeakReference<Context> = WeakReference(context)

    override fun buildModels() {


        // Added before the Context check, so the header is present even when the Context is gone
        // or the list is null.
        var headerModel = VideoPageHeaderModel()
        headerModel.id("VideoPageHeaderModel")
        headerModel.addTo(this)

        var context = mContext.get()
        if(context != null){

            if(twoChannelObjectList != null){

               var size = twoChannelObjectList!!.size

                var count = 0
                var two:TwoChannelObject
                var v:VideoPageItemModel

                while (count < size ){
                   two = twoChannelObjectList!!.get(count)
                    v = VideoPageItemModel(context, two)
                    // Copied at build time, so later assignments to channelClickListener do not
                    // reach models that are already built.
                    v.channelClickListener = channelClickListener


                    // The id depends only on the index, so across builds the row at a given
                    // position keeps its id even when its object changes.
                    v.id("VideoPageItemModel_" + count)
                        .addTo(this)

                    count++
                }

            }



        }



    }


}
