/*
 * Shows one RecyclerView row per barrier statistic, filling counts and percentages from the
 * assigned list. Each row's win and placing percentages are coloured against the thresholds
 * maxWinP and maxPlacingP, and the last row also shows a footer formatted with courseCode. The
 * thresholds are read only when a row binds, so they should be set before assigning list, whose
 * setter rebinds every row. The context for colours and strings is captured from the parent when
 * holders are created and is held weakly.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.BarrierStaticesResponse
import com.oblania.oblania18.R

import java.lang.ref.WeakReference

class DrawStaticsAdapter(val trackCourse: String?, val courseCode: String?) :
    RecyclerView.Adapter<DrawStaticsAdapter.ViewHolder>() {
    /**
     * Assigning a list redraws all rows, and a null list gives zero items.
     */
    var list: List<BarrierStaticesResponse.Data.BarrierStatistic>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A percentage equal to or above its threshold gets deepRed. For example, with maxWinP 30, a
     * winPercentage of 30 is highlighted and 29 is not. With the default 0, every row is
     * highlighted.
     */
    var maxWinP = 0
    var maxPlacingP = 0

    /**
     * Set only in onCreateViewHolder. If the context has been collected, the colour and footer
     * steps are skipped and the recycled view keeps its old colours and footer state.
     */
    private var weakContext: WeakReference<Context>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        weakContext = WeakReference(parent.context)
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        list?.get(position)?.apply {
            // Null fields show empty text instead of the word null.
            holder.tvGear.text = this.barrierNo?.toString() ?: ""
            holder.tvBattleNumber.text = this.totalRun?.toString() ?: ""
            holder.tvGold.text = this.winCount?.toString() ?: ""
            holder.tvSilver.text = this.p2Count?.toString() ?: ""
            holder.tvBronze.text = this.p3Count?.toString() ?: ""
            holder.tvWinRate.text = this.winPercentage?.toString() ?: ""
            holder.tvNameRate.text = this.placingPercentage?.toString() ?: ""


        }

        weakContext?.get()?.apply {
            // A missing percentage counts as 0, so it is highlighted only when the threshold is 0.
            val winPercentage = list?.get(position)?.winPercentage ?: 0
            val placingPercentage = list?.get(position)?.placingPercentage ?: 0
            //單場最勝最佳率及單場最佳列率
            if (winPercentage >= maxWinP) {
                holder.tvWinRate.setTextColor(this.resources.getColor(R.color.deepRed))
            } else {
                holder.tvWinRate.setTextColor(this.resources.getColor(R.color.greyishBrown))
            }
            if (placingPercentage >= maxPlacingP) {
                holder.tvNameRate.setTextColor(this.resources.getColor(R.color.deepRed))
            } else {
                holder.tvNameRate.setTextColor(this.resources.getColor(R.color.greyishBrown))
            }
        }

        // With 5 items, only position 4 shows the footer. Every other row hides it explicitly
        // because holders are recycled.
        if (position == (list?.size ?: 0) - 1) {
            weakContext?.get()?.apply {
                val footerFormat = this.getString(R.string.draw_static_till_now)
                // A null courseCode is formatted as an empty string.
                val footerText = String.format(footerFormat, courseCode ?: "")
                holder.tvLastString.visibility = View.VISIBLE
                holder.tvLastString.text = footerText
            }
        } else {
            holder.tvLastString.visibility = View.GONE

        }
    }


    /**
     * The private constructor forces creation through newInstance, which inflates the row without
     * attaching it, leaving that to RecyclerView.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder, on first access.
         */
        val tvGear by lazy { itemView.findViewById<TextView>(R.id.tv_gear) }
        val tvBattleNumber by lazy { itemView.findViewById<TextView>(R.id.tv_battle_number) }
        val tvGold by lazy { itemView.findViewById<TextView>(R.id.tv_gold) }
        val tvSilver by lazy { itemView.findViewById<TextView>(R.id.tv_silver) }
        val tvBronze by lazy { itemView.findViewById<TextView>(R.id.tv_bronze) }
        val tvWinRate by lazy { itemView.findViewById<TextView>(R.id.tv_win_rate) }
        val tvNameRate by lazy { itemView.findViewById<TextView>(R.id.tv_name_rate) }
        val tvLastString by lazy { itemView.findViewById<TextView>(R.id.tv_last_string) }

        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.draw_statics_item_layout, parent, false)
                )
            }
        }

    }
}
