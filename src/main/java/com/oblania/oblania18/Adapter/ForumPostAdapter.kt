/*
 * Binds a list of forum posts to recycler rows, each showing author, last reply date, reply count,
 * like tally, post type and title. A new list is supplied through postList, whose setter redraws
 * the whole adapter. Taps are forwarded through postClickListener with the post id and its type.
 * The Context is held weakly, so if it has been collected, rows still get their click handler but
 * no text or icons. ViewHolder inflates the row layout and resolves each child view lazily on
 * first access.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.PostListresponse
import com.oblania.oblania18.ExtensionFunction.getTypeString
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import java.lang.ref.WeakReference

class ForumPostAdapter(context: Context) : RecyclerView.Adapter<ForumPostAdapter.ViewHolder>() {
    /**
     * Each bind reads this reference again instead of keeping a strong one.
     */
    private val context = WeakReference(context)

    var postList: List<PostListresponse.Data.Post>? = null
        set(value) {
            field = value
            // Any assignment, including null or the same list, triggers a full rebind. For null,
            // getItemCount reports 0.
            notifyDataSetChanged()
        }

    /**
     * Receives the post id and type. It fires only for posts whose id is non-null.
     */
    var postClickListener: ((Int, PostListresponse.PostType?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        return postList?.size ?: 0
    }

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        postList?.let { list ->
            list[position]?.let { post ->
                if (post.postId == null)
                    // Rows are recycled, so an empty listener replaces whatever handler the
                    // previous post left on this container.
                    vh.llContainer.setOnClickListener { }
                else
                    vh.llContainer.setOnClickListener {
                        // Marks the shared list entry as read before calling back. The title
                        // weight changes only when this row is next bound, since nothing is
                        // notified here.
                        post.isReaded = true
                        postClickListener?.invoke(post.postId!!, post.classX)
                    }

                context.get()?.let { context ->
                    if (post.isFollowed == true)
                        // INVISIBLE keeps reserving the star's space, whereas the crown below uses
                        // GONE and frees it.
                        vh.ivForumStar.visibility = View.VISIBLE
                    else
                        vh.ivForumStar.visibility = View.INVISIBLE

                    // Crowned authors get the adobe color, a bold name and a visible crown.
                    // Everyone else gets greyishBrown at normal weight.
                    post.postedBy?.let { postedBy ->
                        if (postedBy.isCrown == true) {
                            vh.ivCrown.visibility = View.VISIBLE
                            vh.tvName.setTextColor(context.resources.getColor(R.color.adobe))
                            vh.tvName.setTypeface(null, Typeface.BOLD)
                        } else {
                            vh.ivCrown.visibility = View.GONE
                            vh.tvName.setTextColor(context.resources.getColor(R.color.greyishBrown))
                            vh.tvName.setTypeface(null, Typeface.NORMAL)
                        }

                        vh.tvName.text = postedBy.name ?: ""
                    }

                    vh.tvDate.text = post.lastReplyAt ?: ""
                    vh.tvReplyNo.text = (post.repliesCount ?: 0).toString()

                    post.likeDislikeStatus?.let { status ->
                        vh.tvLike.text = (status.mixCount ?: 0).toString()

                        // Any type other than like, including null, shows the sad icon. A null
                        // mixCount shows 0.
                        if (status.type == PostListresponse.LikeType.like)
                            vh.ivLike.setImageDrawable(context.resources.getDrawable(R.drawable.forum_icon_smile))
                        else
                            vh.ivLike.setImageDrawable(context.resources.getDrawable(R.drawable.forum_icon_sad))
                    }

                    vh.tvPostType.text = post.classX.getTypeString(context)

                    // Only an explicit true passes the title through addPinTopText. Null or false
                    // shows the plain title, or empty text when the title is null.
                    if (post.pinToTop == true)
                        vh.tvTitle.text =
                            StaticMethodObject.instance.addPinTopText(context, post.title ?: "")
                    else
                        vh.tvTitle.text = post.title ?: ""

                    // Unread posts get a bold title
                    if (post.isReaded == false)
                        // A null isReaded falls to the else branch, so only an explicit false is
                        // bold.
                        vh.tvTitle.setTypeface(null, Typeface.BOLD)
                    else
                        vh.tvTitle.setTypeface(null, Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * The private constructor routes creation through newInstance, which inflates with
     * attachToRoot false because RecyclerView attaches the row itself.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.forum_post_list_item_layout, parent, false)
                )
            }
        }

        /**
         * Each lookup runs once per holder and is then cached, so rebinding a recycled holder
         * skips findViewById.
         */
        val ivForumStar: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_forum_star) }
        val llNameContainer: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.ll_name_container) }
        val llContainer: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.ll_post_item_container) }
        val ivCrown: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_crown) }
        val tvName: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_post_name) }
        val ivTime: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_time) }
        val tvDate: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_post_date) }
        val tvPostType: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_post_type) }
        val tvLike: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_post_like) }
        val ivLike: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_like) }
        val tvReplyNo: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_reply_no) }
        val tvTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_post_title) }
    }
}
