/*
 * Shows a list of area codes in a RecyclerView, one TextView per row, and passes the tapped code
 * to a callback. Assigning areaCodeList replaces the whole list and refreshes every row. Rows bind
 * only while the list is non-null, and getItemCount reports zero when it is null. View holders are
 * built only through newInstance, which inflates the row layout without attaching it to the
 * parent.
 */
package com.oblania.oblania18.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.R

class AreaCodeAdapter: RecyclerView.Adapter<AreaCodeAdapter.ViewHolder>() {

    /**
     * Only reassignment calls notifyDataSetChanged, so changing the list's contents in place
     * leaves the display stale.
     */
    var areaCodeList: List<RegisterDeviceRespoinseObject.Data.AreaCode>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var itemClickListener: ((RegisterDeviceRespoinseObject.Data.AreaCode) -> Unit)? = null

    override fun getItemCount(): Int {
        return if (areaCodeList != null) areaCodeList!!.size
        else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.newInstance(parent)
    }

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        areaCodeList?.let {
            if (areaCodeList!![position] != null) {
                val code = areaCodeList!![position]

                // A null name shows as an empty string, which also clears text left over from a
                // recycled row.
                vh.tvAreaCode.text = code.name ?: ""

                // The listener is read when the click happens, so a callback set after binding
                // still fires.
                vh.tvAreaCode.setOnClickListener {
                    itemClickListener?.invoke(code)
                }
            }
        }
    }

    class ViewHolder private constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val tvAreaCode by lazy {
            itemView.findViewById<TextView>(R.id.tv_area_code)
        }

        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.area_code_item_layoput,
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
