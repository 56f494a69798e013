/*
 * Shows article columns in a RecyclerView, each row a title and a center-cropped image loaded
 * through Glide, and passes a tap on the row container to a callback. Reassigning articleList
 * refreshes all rows. onCreateViewHolder records the parent's context in a weak reference, and
 * onBindViewHolder later uses it for the image load. Images therefore appear only after a view
 * holder has been created and only while that context is still alive.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class ArticleListAdapter: RecyclerView.Adapter<ArticleListAdapter.ViewHolder>() {

    var articleList: List<LandingDetailResponseObject.Data.ArticleColumn>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var artilceClickListener: ((LandingDetailResponseObject.Data.ArticleColumn) -> Unit)? = null

    /**
     * Held weakly so the adapter does not keep the context alive. Once the context is collected,
     * rows still get their title, but no image is loaded.
     */
    private var weakContext: WeakReference<Context>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Overwritten on every creation, so the most recent parent's context is the one used.
        weakContext = WeakReference(parent.context)
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        return if (articleList != null) articleList!!.size
        else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        articleList?.let {
            val data = articleList!!.get(position)
            if (data != null) {
                holder.tvTitle.text = data.title ?: ""

                val url = data.imageUrl
                weakContext?.let { weak->
                    weak.get()?.let {ctx->
                        GlideApp.with(ctx)
                            .load(url)
                            .centerCrop()
                            .into(holder.ivProfile)
                    }
                }

                // The whole container is the tap target. The article is captured on each bind, so
                // a recycled row reports the article it now shows.
                holder.clContainer.setOnClickListener {
                    artilceClickListener?.invoke(data)
                }
            }
        }
    }

    class ViewHolder private constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val ivProfile by lazy {
            itemView.findViewById<ImageView>(R.id.iv_profile)
        }

        val tvTitle by lazy {
            itemView.findViewById<TextView>(R.id.tv_title)
        }

        val clContainer by lazy {
            itemView.findViewById<ConstraintLayout>(R.id.cl_container)
        }

        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.article_list_item_layout,
                        parent,
                        false
                    )

                val holder =
                    ViewHolder(
                        view
                    )

                return holder
            }
        }
    }
}
