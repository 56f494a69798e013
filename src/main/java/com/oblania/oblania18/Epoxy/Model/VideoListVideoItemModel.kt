/*
 * Shows one video of a list in an Epoxy-driven RecyclerView. The model holds the video data and a
 * weak reference to a context, and bind copies each field into the holder's views. The holder only
 * stores the inflated view in bindView, and each child view is looked up on first use. Clicking
 * the item passes the video id and image URL to clickPlayWithVideoID on the default EventBus.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.GetVideoListResponse
import com.oblania.oblania18.ExtensionFunction.clickPlayWithVideoID
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

class VideoListVideoItemModel(context: Context,videoObject: GetVideoListResponse.Data.Video) : EpoxyModelWithHolder<VideoListVideoItemModel.VideoListVideoItemHolder>(){

    /**
     * Held weakly so the model does not keep the context alive; once it is collected, bind skips
     * every step and the recycled view keeps its old content.
     */
    var mContext: WeakReference<Context> = WeakReference(context)
    var videoObject: GetVideoListResponse.Data.Video = videoObject

    override fun createNewHolder(): VideoListVideoItemHolder {
        return VideoListVideoItemHolder()
    }

    //把資料塞進View中
    override fun bind(holder: VideoListVideoItemHolder) {
        super.bind(holder)

        // A null title or videoId clears the recycled view's title or click listener; any other
        // null field leaves what the recycled view showed before.
        this.mContext.get()?.let { context ->

            //檢查主圖網址
            videoObject.imageUrl?.let {imageUrl ->
                GlideApp
                    .with(context)
                    .load(imageUrl)
                    .centerCrop()
                    .into(holder.ivVideoImage)
            }

            //檢查影片標題
            holder.tvVideoTitle.text = videoObject.title ?: ""

            //檢查播放日期
            videoObject.publishAt?.let { publishAt ->
                holder.tvDate.text = publishAt
            }

            //檢查集數
            videoObject.episode?.let { episode ->
                holder.tvNumber.text = episode.toString()
            }

            //檢查影片時間
            videoObject.duration?.let {duration ->
                holder.tvTime.text = duration
            }

            //點擊監聽
            //return videoID給播放器
            holder.clContainer.setOnClickListener(null)
            videoObject.videoId?.let { videoID ->

                holder.clContainer.setOnClickListener {
                    // Read when the click happens, not at bind, so if videoObject is reassigned
                    // later this URL follows the new object while videoID stays the captured one.
                    val imageUrl = videoObject.imageUrl
                    val eventBus: EventBus = EventBus.getDefault()
                    eventBus.clickPlayWithVideoID(videoID.toString(),imageUrl)
                }
            }
        }
    }

    //預設佈局
    override fun getDefaultLayout(): Int {
        // Epoxy inflates this layout and hands the view to the holder's bindView.
        return R.layout.video_list_item_video_model_layout
    }

    class VideoListVideoItemHolder() : EpoxyHolder() {

        //下面採用懶加載方式
        //在使用此View時再去itemView中查找
        lateinit var itemView: View
        /**
         * Each lookup runs once and is cached, so a holder must stay tied to the single itemView
         * it first received.
         */
        val ivVideoImage by lazy { itemView.findViewById<ImageView>(R.id.iv_video_image) }
        val ivPlay by lazy { itemView.findViewById<ImageView>(R.id.iv_play) }
        val tvVideoTitle by lazy { itemView.findViewById<TextView>(R.id.tv_video_title) }
        val tvDate by lazy { itemView.findViewById<TextView>(R.id.tv_date) }
        val tvNumber by lazy { itemView.findViewById<TextView>(R.id.tv_number) }
        val tvTime by lazy { itemView.findViewById<TextView>(R.id.tv_time) }
        val clContainer by lazy { itemView.findViewById<ConstraintLayout>(R.id.cl_container) }

        override fun bindView(itemView: View) {
            // Must run before any view property is read, or the lateinit access throws.
            this.itemView = itemView
        }
    }
}
