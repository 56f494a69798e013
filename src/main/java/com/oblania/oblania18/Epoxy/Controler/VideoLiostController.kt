/*
 * Shows one video group from a GetVideoListResponse: only the first element of data is used, as a
 * header row followed by one row per non-null video in its videoList. Setting videolistResponse
 * requests a rebuild. The Context may be null at construction; mContext is then null and each
 * build adds no rows.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.GsonObject.GetVideoListResponse
import com.oblania.oblania18.Epoxy.Model.VideoListHeaderItemModel
import com.oblania.oblania18.Epoxy.Model.VideoListVideoItemModel
import java.lang.ref.WeakReference

class VideoLiostController(context: Context?) : AsyncEpoxyController() {


    var videolistResponse: GetVideoListResponse? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var mContext: WeakReference<Context>? = context?.let { WeakReference(it) }


    override fun buildModels() {


        if (mContext != null) {
            var context = mContext?.get()
            if (context != null) {

                var dataList = videolistResponse?.data
                // A null or empty data list leaves video null, so no rows are added; elements
                // after index 0 are never read.
                var video = if (dataList != null && dataList.size > 0) dataList.get(0) else null

                if (video != null) {
                    VideoListHeaderItemModel(
                        context,
                        video
                    )
                        .id("VideoListHeaderItemModel")
                        .addTo(this)

                    var count = 0


                    // size is read once; a null videoList gives a null size and skips the video
                    // rows, leaving only the header.
                    var size = video.videoList?.size
                    if (size != null) {
                        while (count < size) {

                            var v = video.videoList!!.get(count)
                            // Null videos are skipped but still advance count, so the remaining
                            // rows keep their list index in their ids.
                            if (v != null) {
                                VideoListVideoItemModel(context, v)
                                    .id("VideoListVideoItemModel_" + count + videolistResponse)
                                    .addTo(this)
                            }

                            count++
                        }
                    }
                }

            }
        }


    }


}
