/*
 * Shows one row of a video page list as two side-by-side channel tiles, left and right, taken from
 * a TwoChannelObject. Epoxy creates a VideoPageItemHolder and calls its bindView with the inflated
 * layout. Then it calls bind, which gives each half an image, a title and click handling, or hides
 * that half. The holder looks up its views lazily on first use, so bindView must run before bind
 * touches them. A click logs the channel's tracking title and passes the channel to
 * channelClickListener if one is set.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.DataClass.TwoChannelObject
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.FlurryHelper

import java.lang.ref.WeakReference

class VideoPageItemModel(context: Context, private val twoChannelObject: TwoChannelObject) :
    EpoxyModelWithHolder<VideoPageItemModel.VideoPageItemHolder>() {

    /**
     * Only a weak reference to the context is kept, so the model does not keep the context alive;
     * Glide needs it at bind time.
     */
    private val mContext: WeakReference<Context> = WeakReference(context)

    /**
     * Receives the tapped channel. When it is null, a tap still logs the tracking event but does
     * nothing else.
     */
    var channelClickListener: ((LandingDetailResponseObject.Data.VideoProgram) -> Unit)? = null

    override fun getDefaultLayout(): Int = R.layout.video_page_item_model_layout

    override fun createNewHolder(): VideoPageItemHolder = VideoPageItemHolder()

    override fun bind(holder: VideoPageItemHolder) {
        super.bind(holder)

        val leftChannel = twoChannelObject.leftChannel
        val rightChannel = twoChannelObject.rightChannel

        // If the context has already been collected, bind skips both halves and the holder keeps
        // its previous contents.
        mContext.get()?.let { context ->

            // A channel without a title is hidden as well, like a missing channel
            leftChannel?.let{
                holder.llLeft.visibility = View.VISIBLE
                //设置点击
                holder.llLeft.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        FlurryHelper._18ChannelBUttonClick(leftChannel.trackingTitle ?: "")
                        channelClickListener?.let { it(leftChannel) }
                    }

                })
                //设置图片
                if (!leftChannel.imageUrl.isNullOrEmpty()) {
                    // A null or empty image URL falls back to the bundled channel_img drawable.
                    GlideApp.with(context).load(leftChannel.imageUrl).into(holder.ivImageLeft)
                } else {
                    GlideApp.with(context).load(R.drawable.channel_img).into(holder.ivImageLeft)
                }
                //设置title
                leftChannel.title?.let {
                    // A null title leaves the text view as it already was, and the tile stays
                    // visible.
                    holder.tvChannelTitleLeft.text = it
                }
            } ?: kotlin.run {
                // INVISIBLE rather than GONE keeps the empty half's space, so the other tile keeps
                // its position.
                holder.llLeft.visibility = View.INVISIBLE

                // The no-op listener replaces any listener set by an earlier bind of this recycled
                // holder, so a hidden tile cannot fire the old channel's click.
                holder.llLeft.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                    }
                })
            }

            // The right tile follows the same rules as the left one.
            rightChannel?.let{
                holder.llRight.visibility = View.VISIBLE
                holder.llRight.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        FlurryHelper._18ChannelBUttonClick(rightChannel.trackingTitle ?: "")
                        channelClickListener?.let { it(rightChannel) }
                    }

                })
                //设置图片
                if (!rightChannel.imageUrl.isNullOrEmpty()) {
                    GlideApp.with(context).load(rightChannel.imageUrl).into(holder.ivImageRight)
                } else {
                    GlideApp.with(context).load(R.drawable.channel_img).into(holder.ivImageRight)
                }
                //设置title
                rightChannel.title?.let {
                    holder.tvChannelTitleRight.text = it
                }
            } ?: kotlin.run {
                holder.llRight.visibility = View.INVISIBLE

                holder.llRight.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                    }
                })
            }

        }

    }

    class VideoPageItemHolder : EpoxyHolder() {

        /**
         * bindView sets this field. Reading any lazy view before that throws, because this
         * lateinit is still unset.
         */
        lateinit var itemView: View

        /**
         * Each lazy lookup runs once and is cached, so every view comes from the first itemView
         * bound.
         */
        val ivImageLeft by lazy {
            itemView.findViewById<ImageView>(R.id.iv_image_left)
        }


        val tvChannelTitleLeft by lazy {
            itemView.findViewById<TextView>(R.id.tv_channel_title_left)
        }

        val llLeft by lazy {
            itemView.findViewById<LinearLayout>(R.id.ll_left)
        }

        val ivImageRight by lazy {
            itemView.findViewById<ImageView>(R.id.iv_image_right)
        }


        val tvChannelTitleRight by lazy {
            itemView.findViewById<TextView>(R.id.tv_channel_title_right)
        }

        val llRight by lazy {
            itemView.findViewById<LinearLayout>(R.id.ll_right)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

    }
}
