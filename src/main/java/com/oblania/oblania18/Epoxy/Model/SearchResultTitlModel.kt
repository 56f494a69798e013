/*
 * Renders a section heading in the search result list as an Epoxy model that puts its title string
 * into a single text view.
 */
package com.oblania.oblania18.Epoxy.Model

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R

class SearchResultTitlModel (val title: String) : EpoxyModelWithHolder<SearchResultTitlModel.SearchResultTitlModelHolder>() {

    override fun getDefaultLayout(): Int {
        return R.layout.search_title_layout
    }

    override fun createNewHolder(): SearchResultTitlModelHolder {
        return SearchResultTitlModelHolder()
    }

    override fun bind(holder: SearchResultTitlModelHolder) {
        super.bind(holder)
        holder.title.text = title
    }

    class SearchResultTitlModelHolder : EpoxyHolder() {

        lateinit var itemView: View
        /**
         * Found in the root view stored by bindView on first access and cached afterwards; reading
         * it earlier fails because itemView is lateinit.
         */
        val title: TextView by lazy {
            itemView.findViewById<TextView>(R.id.title)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

    }

}
