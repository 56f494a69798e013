/*
 * Shows trainer rows in a RecyclerView, each with a name and four counts taken from the list
 * property. Assigning list redraws the rows, and the constructor flag picks one row layout for
 * every holder. When a trainer's id is present and non-empty, tapping the row posts that id
 * through the default EventBus via traineClick; otherwise the tap does nothing. In the no-arrow
 * layout, the first column also switches between the enabled and un-enabled click displays.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.JockeyTainerCooperstionResponse
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.R

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

class TrainerListAdapter(private val withArrow : Boolean) : RecyclerView.Adapter<TrainerListAdapter.ViewHolder>() {
    /**
     * Any assignment, null included, calls notifyDataSetChanged, so every visible row is rebound;
     * nothing is diffed.
     */
    var list : List<JockeyTainerCooperstionResponse.Data.Trainer>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var weakContext : WeakReference<Context>? = null

    /**
     * Holders are built only through newInstance, so their layout always matches the adapter's
     * withArrow flag.
     */
    class ViewHolder private constructor(view : View) : RecyclerView.ViewHolder(view){

        /**
         * Each lookup is lazy and cached, so findViewById runs at most once per view, however
         * often the holder is rebound.
         */
        val tvColumn1 by lazy{ view.findViewById<TextView>(R.id.tv_column_1)}
        val tvColumn2 by lazy{ view.findViewById<TextView>(R.id.tv_column_2)}
        val tvColumn3 by lazy{ view.findViewById<TextView>(R.id.tv_column_3)}
        val tvColumn4 by lazy{ view.findViewById<TextView>(R.id.tv_column_4)}
        val tvColumn5 by lazy{ view.findViewById<TextView>(R.id.tv_column_5)}
        val ivArrow by lazy{ view.findViewById<TextView>(R.id.iv_arrow)}
        val llContainer by lazy{ view.findViewById<LinearLayout>(R.id.ll_container)}

        companion object{
            fun newInstance( parent: ViewGroup, withArrow : Boolean) : ViewHolder {
                val resId = if (withArrow) R.layout.jockey_item_layout else R.layout.jockey_item_no_arraow_layout
              return ViewHolder(
                  LayoutInflater.from(parent.context)
                      .inflate(resId, parent, false))
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        weakContext = WeakReference(parent.context)
        return ViewHolder.newInstance(parent, withArrow)
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return list?.size?:0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        list?.let {
            val item = it[position]

            // A null field shows as empty text, which also clears text left from an earlier
            // binding of this holder.
            holder.tvColumn1.text = item.trainerName?:""
            holder.tvColumn2.text = item.winCount?.toString()?:""
            holder.tvColumn3.text = item.p2Count?.toString()?:""
            holder.tvColumn4.text = item.p3Count?.toString()?:""
            holder.tvColumn5.text = item.totalCount?.toString()?:""

            // Only trainers with a non-empty id are clickable
            item.hkjcTrainerId?.takeIf { id -> id.isNotEmpty() }?.let{ trainId ->

                holder.llContainer.setOnClickListener{ EventBus.getDefault().traineClick(trainId)  }
                if(!withArrow){
                    holder.tvColumn1.toEnableClickDisplay()
                }
            }?:also{
                // The empty listener replaces one left by the holder's previous binding, so a
                // recycled row without an id cannot post an old trainer's id.
                holder.llContainer.setOnClickListener{  }
                if(!withArrow) holder.tvColumn1.toUnEnableClickDisplay()
            }
        }
    }
}
