/*
 * Binds a list of post replies into RecyclerView rows, each showing a floor number, author, time,
 * body, an optional quoted reply and a three-dot menu. Assigning postReplyList redraws the whole
 * list. onBindViewHolder reads the reply at each position and passes body and quoted-reply
 * rendering to StaticMethodObject helpers. The host sets three callback properties to react to
 * menu taps, quoted-reply taps and author-name taps, and each fires only when the ids it needs are
 * non-null. The Context is held weakly, so rows bound after it is cleared skip most of their view
 * updates.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import java.lang.ref.WeakReference

/**
 * hasBottomLine sets the divider the same way for every row, and a false hasThreeDotButton hides
 * the menu dot on every row.
 */
class PostDetailAdapter(
    context: Context,
    private val hasBottomLine: Boolean,
    private var hasThreeDotButton: Boolean
) : RecyclerView.Adapter<PostDetailAdapter.ViewHolder>() {

    /**
     * Gets the tapped dot view, the reply's postId and replyId, and the reply itself, and is
     * called only when both ids are non-null.
     */
    var subMenuClickListener: ((View, postId: Int, replyId: Int, reply: PostReplyLisdtResponse.Data.Reply) -> Unit)? =
        null
    /**
     * Gets the post id and the id of the quoted reply (refReply), not the id of the row's own
     * reply.
     */
    var replyClickListener: ((postId: Int, replyId: Int) -> Unit)? = null
    /**
     * The adapter ignores the returned value, and isSelf is true only when repliedBy.isMe is
     * exactly true.
     */
    var replyUserClick: ((userId: Int, isSelf: Boolean) -> Any?)? = null
    /**
     * While the reference is cleared, onBindViewHolder skips text, visibility, color and menu
     * updates for the row, and sets only the name-tap listener and the bottom line.
     */
    private val context: WeakReference<Context> = WeakReference(context)
    var postReplyList: List<PostReplyLisdtResponse.Data.Reply>? = null
        set(value) {
            field = value
            // Every row is rebound, and setting null empties the list because getItemCount then
            // returns 0.
            notifyDataSetChanged()
        }

    /**
     * The constructor is private, so rows are built only through newInstance. Each view is looked
     * up on first use and cached for the holder's lifetime, so recycled rows don't repeat
     * findViewById.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlUserInf: RelativeLayout by lazy { itemView.findViewById(R.id.rl_user_inf) }
        val tvReplyId: TextView by lazy { itemView.findViewById(R.id.tv_reply_id) }
        val tvPostMaster: TextView by lazy { itemView.findViewById(R.id.tv_post_master) }
        val tvReplyByUserName: TextView by lazy { itemView.findViewById(R.id.tv_reply_by_user_name) }
        val ivTime: ImageView by lazy { itemView.findViewById(R.id.iv_time) }
        val tvTime: TextView by lazy { itemView.findViewById(R.id.tv_time) }
        val tvPostType: TextView by lazy { itemView.findViewById(R.id.tv_post_type) }
        val ivDot: ImageView by lazy { itemView.findViewById(R.id.iv_dot) }
        val rlRefContainer: RelativeLayout by lazy { itemView.findViewById(R.id.rl_ref_container) }
        val llRefPostDetail: LinearLayout by lazy { itemView.findViewById(R.id.ll_ref_post_detail) }
        val tvRefPostDetailText: TextView by lazy { itemView.findViewById(R.id.tv_ref_post_detail_text) }
        val ivRefPostDetail: ImageView by lazy { itemView.findViewById(R.id.iv_ref_post_detail) }
        val llPostDetail: LinearLayout by lazy { itemView.findViewById(R.id.ll_post_detail) }
        val tvPostDetailText: TextView by lazy { itemView.findViewById(R.id.tv_post_detail_text) }
        val ivPostDetail: ImageView by lazy { itemView.findViewById(R.id.iv_post_detail) }
        val llBlockUserContainer: LinearLayout by lazy { itemView.findViewById(R.id.ll_block_user_container) }
        val tvRefBlockMessage: TextView by lazy { itemView.findViewById(R.id.tv_ref_block_message) }
        val tvBlockMessage: TextView by lazy { itemView.findViewById(R.id.tv_block_message) }
        val llRefBlockUserContainer: LinearLayout by lazy { itemView.findViewById(R.id.ll_ref_block_user_container) }
        val flBottomLine: FrameLayout by lazy { itemView.findViewById(R.id.fl_bottom_line) }
        val ivCrown: ImageView by lazy { itemView.findViewById(R.id.iv_crown) }

        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // Passing parent gives the row correct layout params, and attachToRoot is false
                // because RecyclerView attaches the view itself.
                val itemView = inflater.inflate(R.layout.posdetail_item_layout, parent, false)
                return ViewHolder(itemView)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder.newInstance(parent)

    override fun getItemCount(): Int =
        postReplyList?.size ?: 0

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        postReplyList?.let { list ->
            list[position]?.let {
                context.get()?.let { context ->
                    vh.tvReplyId.text = "#${it.floor?.toString() ?: ""}"

                    if (it.isPostMaster) {
                        vh.tvPostMaster.visibility = View.VISIBLE
                    } else {
                        vh.tvPostMaster.visibility = View.GONE
                    }

                    vh.tvReplyByUserName.text = it.repliedBy?.name ?: ""
                    vh.tvTime.text = it.repliedAt
                    vh.tvPostType.visibility = View.GONE
                    // The listener captures this reply, and each bind replaces it, so a recycled
                    // row never reports its old reply.
                    vh.ivDot.setOnClickListener { view ->
                        it.postId?.let { postId ->
                            it.replyId?.let { replyId ->
                                subMenuClickListener?.invoke(view, postId, replyId, it)
                            }
                        }
                    }
                    // If refReply or its replyId is null, a tap does nothing.
                    vh.rlRefContainer.setOnClickListener { _ ->
                        it.postId?.let { postId ->
                            it.refReply?.replyId?.let { replyId ->
                                replyClickListener?.invoke(postId, replyId)
                            }
                        }
                    }
                    StaticMethodObject.instance.setThePostReplyDisplay(
                        context,
                        it,
                        vh.llBlockUserContainer,
                        vh.llPostDetail,
                        vh.rlRefContainer,
                        vh.ivPostDetail,
                        vh.tvPostDetailText,
                        vh.tvBlockMessage
                    )
                    // INVISIBLE keeps the dot's space so the row layout doesn't shift. For
                    // example, a blocked reply still hides the dot even when hasThreeDotButton is
                    // true.
                    if (it.isBlocked == true || !hasThreeDotButton) {
                        vh.ivDot.visibility = View.INVISIBLE
                    } else {
                        vh.ivDot.visibility = View.VISIBLE
                    }

                    // A null isBlocked counts as not blocked. For a blocked reply the quoted views
                    // are left as setThePostReplyDisplay set them.
                    if (it.isBlocked != true) {
                        val refReply = it.refReply
                        StaticMethodObject.instance.setThePostReplayRefDisplay(
                            context,
                            refReply,
                            vh.rlRefContainer,
                            vh.llRefBlockUserContainer,
                            vh.tvRefBlockMessage,
                            vh.llRefPostDetail,
                            vh.tvRefPostDetailText,
                            vh.ivRefPostDetail
                        )
                    }

                    // Both branches set the color, so a recycled row never keeps the previous
                    // author's crown styling.
                    if (it.repliedBy?.isCrown == true) {
                        vh.ivCrown.visibility = View.VISIBLE
                        vh.tvReplyByUserName.setTextColor(context.resources.getColor(R.color.adobe))
                    } else {
                        vh.ivCrown.visibility = View.GONE
                        vh.tvReplyByUserName.setTextColor(context.resources.getColor(R.color.greyishBrown))
                    }
                }

                // Set outside the context check, so name taps keep working even after the context
                // is gone.
                vh.tvReplyByUserName.setOnClickListener { _ ->
                    it.repliedBy?.userId?.let { userId ->
                        replyUserClick?.invoke(userId, it.repliedBy?.isMe == true)
                    }
                }
            }
        }
        // Runs even when the list or the item is null.
        if (this.hasBottomLine) {
            vh.flBottomLine.visibility = View.VISIBLE
        } else {
            vh.flBottomLine.visibility = View.GONE
        }
    }


}
