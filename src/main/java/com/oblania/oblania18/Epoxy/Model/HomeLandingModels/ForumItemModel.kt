/*
 * Shows one forum post title as a row in an Epoxy list and tints the row by its position. A tap on
 * the row's top container passes the post id to postiClick on the default EventBus. The index
 * given at construction picks the colour, and the holder looks up its views lazily once bindView
 * has set itemView.
 */
package com.oblania.oblania18.Epoxy.Model.HomeLandingModels

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.ExtensionFunction.postiClick
import com.oblania.oblania18.R

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundColor

class ForumItemModel(
    context: Context,
    private val forumPost: LandingDetailResponseObject.Data.ForumPost, private var index: Int
) : EpoxyModelWithHolder<ForumItemModel.ForumItemHolder>() {

    private val mContext = WeakReference(context)

    override fun createNewHolder(): ForumItemHolder = ForumItemHolder()

    override fun getDefaultLayout(): Int = R.layout.homepage_fourm_item_layout

    override fun bind(holder: ForumItemHolder) {
        super.bind(holder)

        holder.tvTitle.text = forumPost.title

        holder.rlTopContainer.setOnClickListener {
            // Tapping a post with a null id does nothing.
            forumPost.postId?.let {
                EventBus.getDefault().postiClick(it)
            }
        }

        // Alternate row background colours by position
        mContext.get()?.run {
            // An even index such as 0 or 2 gives whiteTwo. An odd index such as 1, or -1 (Kotlin's
            // % keeps the sign), gives whiteThree.
            if (index % 2 == 0) {
                holder.rlTopContainer.backgroundColor = resources.getColor(R.color.whiteTwo)

            } else {
                holder.rlTopContainer.backgroundColor = resources.getColor(R.color.whiteThree)
            }
        }

    }

    class ForumItemHolder : EpoxyHolder() {
        lateinit var itemView: View

        val rlTopContainer: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_top_container) }
        val tvTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_title) }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

    }

}
