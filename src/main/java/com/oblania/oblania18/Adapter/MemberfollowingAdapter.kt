/*
 * Lists followed users by name. Crowned users get a crown icon and an adobe-coloured name, and
 * users with new posts are shown in bold. The constructor's context is held weakly, and if it has
 * been cleared, binding skips styling, text and the click handler entirely. Assigning
 * followedUserList redraws every row. Tapping a row's top container passes that Follower to
 * userClickListener.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.GetUserFollowerListResponse.Data.Follower
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.R

import java.lang.ref.WeakReference

class MemberfollowingAdapter(context: Context) :
    RecyclerView.Adapter<MemberfollowingAdapter.ViewHolder>() {
    /**
     * Weak so the adapter does not keep the context alive. Binding does nothing once it is
     * cleared.
     */
    private val context: WeakReference<Context?> = WeakReference(context)
    var followedUserList: List<Follower?>? = null
      get() = field
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlTopContainer: RelativeLayout by lazy {
            itemView.findViewById(R.id.rl_top_container)
        }
        val llNameContainer: LinearLayout by lazy {
            itemView.findViewById(R.id.ll_name_container)
        }

        val tvName: TextView by lazy {
            itemView.findViewById(R.id.tv_name)
        }
        val ivCrown: ImageView by lazy {
            itemView.findViewById(R.id.iv_crown)
        }
        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.following_list_item_layout, parent, false)
                return ViewHolder(view)
            }
        }
    }

    /**
     * The listener's return value is ignored. When it is null, taps do nothing.
     */
    var userClickListener: ((Follower) -> Any)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
      return followedUserList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list or a null entry returns without touching the row.
        val data = followedUserList?.get(position) ?: return
        context.get()?.let {
          // Compared with true, so a null isCrown is treated as not crowned.
          if(data.isCrown == true) {
              holder.ivCrown.visibility = View.VISIBLE
              holder.tvName.setTextColor(it.resources.getColor(R.color.adobe))
          } else {
              // GONE removes the icon's space, so the name shifts into it.
              holder.ivCrown.visibility = View.GONE
              holder.tvName.setTextColor(it.resources.getColor(R.color.greyishBrown))
          }
            // Both branches set the style, so a recycled row that was bold is reset to normal when
            // rebound to a user without new posts.
            if(data.haveNewPost == true) {
                holder.tvName.setTypeface(null, Typeface.BOLD)
            } else {
                holder.tvName.setTypeface(null, Typeface.NORMAL)
            }
            holder.tvName.text = data.name.CheckNullEmptyTo___()
            // A listener is set on each bind, replacing the one left by the row's previous user.
            holder.rlTopContainer.setOnClickListener {
                userClickListener?.invoke(data)
            }
        }
    }

}
