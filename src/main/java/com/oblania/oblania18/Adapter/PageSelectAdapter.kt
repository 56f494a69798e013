/*
 * Shows page numbers 1 to totalPage as rows, draws the current page in bold and reports a tapped
 * page number through pageClickListener. Setting totalPage rebuilds pageList and redraws every
 * row, while setting currentPage only redraws. The context is held weakly and read again each time
 * a row is bound.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class PageSelectAdapter(context: Context, totalPage: Int, currentPage: Int) :
    RecyclerView.Adapter<PageSelectAdapter.ViewHolder>() {
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.post_detail_choose_page_item,
                    parent,
                    false
                )
                return ViewHolder(view)
            }
        }

        val llPageContainer: LinearLayout by lazy {
            itemView.findViewById(R.id.ll_page_container)
        }

        val tvPage: TextView by lazy {
            itemView.findViewById(R.id.item_page_select_tv_page)
        }
    }

    var pageClickListener: ((Int) -> Unit)? = null

    /**
     * Held weakly so the adapter does not keep the context alive.
     */
    private val context = WeakReference(context)
    var totalPage: Int = 0
        set(value) {
            // Skips the rebuild and redraw when the count is unchanged.
            if (value == field) {
                return
            }

            field = value
            // pageList is rebuilt before the notify, so getItemCount reports the new size.
            pageList = createPageNoLikst(value)
            notifyDataSetChanged()
        }

    var currentPage: Int = 0
        set(value) {
            if (value == field) {
                return
            }

            field = value
            notifyDataSetChanged()
        }

    private var pageList: List<Int>

    init {
        this.currentPage = currentPage
        this.totalPage = totalPage
        // The setter returns early when totalPage equals its default 0, so pageList is assigned
        // here to be set in every case.
        pageList = createPageNoLikst(totalPage)
    }

    /**
     * For example, 3 gives [1, 2, 3], and 0 or a negative count gives an empty list.
     */
    private fun createPageNoLikst(totalPage: Int): List<Int> {
        return buildList {
            for (i in 1..totalPage) {
                add(i)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        return pageList.size
    }

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        val page = pageList[position]
        // Nothing is bound once the context has been released
        context.get()?.let { mContext ->
            val pageString = mContext.resources.getString(R.string.page_x)
            // The page number fills the format placeholder in page_x.
            val printPage = pageString.format(page)

            vh.tvPage.text = printPage

            // Pages are 1-based, so a currentPage of 0 bolds no row.
            if (page == currentPage) {
                vh.tvPage.setTypeface(null, Typeface.BOLD)
            } else {
                vh.tvPage.setTypeface(null, Typeface.NORMAL)
            }

            vh.llPageContainer.setOnClickListener {
                // The listener is read at click time, so one set after binding still receives the
                // tap.
                pageClickListener?.invoke(page)
            }
        }
    }

}
