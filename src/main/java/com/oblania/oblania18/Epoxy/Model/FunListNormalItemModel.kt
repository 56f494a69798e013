/*
 * Renders one AdHoc entry as a list row: bind loads its image with Glide or clears the view, sets
 * the title and sends row clicks to clickListener with the entry. Epoxy inflates the layout named
 * by getDefaultLayout and makes a holder through createNewHolder. It then calls bindView to give
 * the holder its row view, and after that calls bind.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class FunListNormalItemModel(mContext: Context, private var adHoc: LandingDetailResponseObject.Data.AdHoc) : EpoxyModelWithHolder<FunListNormalItemModel.FunListNormalItemHolder>() {

    /**
     * A weak reference lets the context be collected while this model still exists.
     */
    var mContext: WeakReference<Context> = WeakReference(mContext)
    /**
     * This is read at click time, so setting it after bind still works; while it is null, clicks
     * do nothing.
     */
    var clickListener: ((data: LandingDetailResponseObject.Data.AdHoc) -> Unit)? = null

    override fun bind(holder: FunListNormalItemHolder) {
        super.bind(holder)

        adHoc.imageUrl?.let {
            GlideApp.with(holder.ivProfile)
                .load(it)
                .into(holder.ivProfile)
        } ?: run {
            // Without an image URL, cancel any pending load and clear the picture left by a recycled view.
            GlideApp.with(holder.ivProfile).clear(holder.ivProfile)
            holder.ivProfile.setImageDrawable(null)
        }

        // A null title shows empty text, so a recycled row does not keep its old title.
        holder.tvTitle.text = adHoc.title ?: ""

        holder.itemView.setOnClickListener {
            clickListener?.invoke(adHoc)
        }

    }

    override fun getDefaultLayout(): Int {
        return R.layout.fun_list_normal_item_layout
    }

    override fun createNewHolder(): FunListNormalItemHolder {
        return FunListNormalItemHolder()
    }

    class FunListNormalItemHolder : EpoxyHolder() {
        lateinit var itemView: View
        /**
         * Each lookup runs once per holder on first access. It needs bindView to have set itemView
         * first, or the lateinit read throws.
         */
        val ivProfile by lazy {
            itemView.findViewById<ImageView>(R.id.iv_profile)
        }
        val tvTitle by lazy {
            itemView.findViewById<TextView>(R.id.tv_title)
        }
        val clContainer by lazy {
            itemView.findViewById<ConstraintLayout>(R.id.cl_container)
        }
        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }
}
