/*
 * A RecyclerView adapter that lists horses by name and reports which horse the user taps.
 * Assigning list stores it and redraws every row. Each bound row shows the horse name after
 * passing it, with toBoldText, through StaticMethodObject's bolding helper, and a tap on the row
 * container calls itemClick with that horse.
 */
package com.oblania.oblania18.Adapter.Temp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

class NameAdapter: RecyclerView.Adapter<NameAdapter.ViewHolder>() {
    var itemClick: ((GlobalSearchResponseObject.Data.Horse) -> Unit)? = null
    var list: List<GlobalSearchResponseObject.Data.Horse>? = null
        set(value) {
            field = value
            // Every assignment redraws all rows, including assigning null, which leaves the list
            // showing zero rows.
            notifyDataSetChanged()
        }
    /**
     * Changing this does not redraw rows already on screen, so set it before assigning list.
     */
    var toBoldText: String = ""
        set(value) { field = value }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        if (list == null) return 0
        return list!!.size
    }

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        // A horse with a null name is shown from an empty string, so the helper never receives
        // null.
        list?.get(position)?.also { horse ->
            vh.horseName.text = StaticMethodObject.getInstance().makeSectionOfTextBoldForAllMatchChar(horse.horseName ?: "", toBoldText)
            // The listener is set again on every bind, so a recycled row reports its current
            // horse. itemClick is read at tap time, so a null callback makes the tap do nothing.
            vh.llTopContainer.setOnClickListener {
                this.itemClick?.invoke(horse)
            }
        }?:Unit
    }

    /**
     * The constructor is private, so rows are only created through newInstance, which inflates the
     * item layout without attaching it to the parent.
     */
    class ViewHolder private constructor(itemView: View)  : RecyclerView.ViewHolder(itemView) {
        val horseName by lazy { itemView.findViewById<TextView>(R.id.horse_name) }
        val llTopContainer by lazy { itemView.findViewById<LinearLayout>(R.id.ll_top_container) }

        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.post_choose_horse_item_layout, parent, false)
                return ViewHolder(v)
            }
        }
    }
}
