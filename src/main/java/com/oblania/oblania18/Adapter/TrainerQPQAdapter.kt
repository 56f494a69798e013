/*
 * A RecyclerView adapter that lists trainers, one row each, showing the name and the Q and PQ
 * counts. Assigning trainerList stores it and redraws every row. A trainer name is styled as
 * clickable, and on tap posts that trainer's hkjcTrainerId through the traineClick extension on
 * the default EventBus, only when the id is non-null. Otherwise the name is shown disabled with a
 * listener that does nothing.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.DataClass.GsonObject.TrainerQPQResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class TrainerQPQAdapter : RecyclerView.Adapter<TrainerQPQAdapter.ViewHolder>() {
    var trainerList: List<TrainerQPQResponse.Data.Trainer>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var weakContext: WeakReference<Context>? = null



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        weakContext = WeakReference(parent.context)
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        // A null list is treated as empty, so no rows are shown.
        return trainerList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        trainerList?.get(position)?.also { trainer ->
            val name = CheckNullEmptyTo___(trainer.trainerName)
            // The counts are turned into strings because setText with a bare Int would be read as
            // a string resource id.
            val qText = trainer.qCount.toString()
            val pqText = trainer.pqCount.toString()
            val hkjcTrainerId = trainer.hkjcTrainerId
            holder.tvName.text = name
            // tvP shows the PQ count and tvQ shows the Q count.
            holder.tvP.text = pqText
            holder.tvQ.text = qText
            // A recycled row may still carry a listener from a trainer that had an id. Replacing
            // it with an empty listener stops that row from posting the old id.
            if (hkjcTrainerId == null) {
                holder.tvName.toUnEnableClickDisplay()
                holder.tvName.setOnClickListener {  }
            } else {
                holder.tvName.toEnableClickDisplay()
                holder.tvName.setOnClickListener {
                    // The id is copied into a local val first, so the lambda sees it as non-null
                    // and keeps the value from bind time.
                    EventBus.getDefault().traineClick(hkjcTrainerId)
                }
            }
        } ?: Unit
    }


    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder, on first access, and then cached for later
         * binds.
         */
        val tvName by lazy { itemView.findViewById<TextView>(R.id.tv_name) }
        val tvP by lazy { itemView.findViewById<TextView>(R.id.tv_p) }
        val tvQ by lazy { itemView.findViewById<TextView>(R.id.tv_q) }

        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.qpq_item_layout, parent, false)
                return ViewHolder(itemView)
            }
        }
    }
}
