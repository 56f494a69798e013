/*
 * Shows a video list header through Epoxy. The holder keeps the view passed to bindView and finds
 * its image and two text views lazily. bind then copies the title, description and image URL from
 * the response data into those views, loading the image with Glide.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.GetVideoListResponse
import com.oblania.oblania18.Font.MediumTextView
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class VideoListHeaderItemModel(
    mContext: Context,
    val vidoData: GetVideoListResponse.Data,
) : EpoxyModelWithHolder<VideoListHeaderItemModel.VideoListHeaderItemHolder>() {

    /**
     * Kept as a weak reference, so holding the model does not stop the context from being garbage
     * collected.
     */
    var mContext: WeakReference<Context> = WeakReference<Context>(mContext)

    override fun createNewHolder(): VideoListHeaderItemHolder {
        return VideoListHeaderItemHolder()
    }

    class VideoListHeaderItemHolder : EpoxyHolder() {
        lateinit var itemView: View
        /**
         * Each lookup runs once per holder, on first access after bindView has set itemView.
         */
        val ivHeaderImg: ImageView by lazy { itemView.findViewById(R.id.iv_header_img) }
        val tvTitle: MediumTextView by lazy { itemView.findViewById(R.id.tv_title) }
        val tvHeaderContent: TextView by lazy { itemView.findViewById(R.id.tv_header_content) }
        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }

    override fun bind(holder: VideoListHeaderItemHolder) {
        super.bind(holder)
        // Null fields are skipped rather than cleared, so a recycled holder keeps the text a
        // previous bind set.
        vidoData.title?.let { holder.tvTitle.text = it }
        vidoData.description?.let { holder.tvHeaderContent.text = it }
        vidoData.imageUrl?.let {
            // Glide ties this request to the ImageView. A later load into the same view replaces
            // it. A null imageUrl leaves the old image in place.
            GlideApp.with(holder.ivHeaderImg)
                .load(it)
                .into(holder.ivHeaderImg)
        }
    }


    /**
     * This layout must contain iv_header_img, tv_title and tv_header_content for the holder's
     * lookups.
     */
    override fun getDefaultLayout(): Int {
        return R.layout.video_list_item_header_model_layout
    }


}
