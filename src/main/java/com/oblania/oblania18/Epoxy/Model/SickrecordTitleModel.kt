/*
 * Shows the fixed sick-record heading row, taking its text from string resources through a weakly
 * held Context.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class SickrecordTitleModel(context: Context) : EpoxyModelWithHolder<SickrecordTitleModel.SickrecordTitleModelHolder>() {
    var mContext: WeakReference<Context> = WeakReference(context)



    override fun createNewHolder(): SickrecordTitleModelHolder {
        return SickrecordTitleModelHolder()
    }

    override fun bind(holder: SickrecordTitleModelHolder) {
        super.bind(holder)
        // If the Context has been collected, get() returns null and the title text is left
        // unchanged.
        mContext.get()?.apply {
        holder.tv_sickRecordTitle.text = getString(R.string.sick_record)

        }



    }

    override fun getDefaultLayout(): Int {
        return R.layout.sick_record_title_model_layout
    }

    class SickrecordTitleModelHolder : EpoxyHolder() {
        lateinit var itemView: View
        /**
         * Looked up from itemView on first access, so it needs bindView to have stored the row
         * first.
         */
        val tv_sickRecordTitle:TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_sick_record_title)
        }





        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }
}
