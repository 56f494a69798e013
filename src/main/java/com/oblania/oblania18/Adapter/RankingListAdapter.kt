/*
 * Shows ranking rows in a RecyclerView. Assigning `rankinglist` redraws the whole list.
 * `onCreateViewHolder` keeps the parent's context in a weak reference, and `onBindViewHolder` uses
 * it to load the highlight drawable and name colours. Each row gets a rank badge from
 * `setrankingNo`, plus name, score, a self-rank frame and a crown state.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.GetRankingDetailResponse
import com.oblania.oblania18.R

import kotlinx.android.synthetic.main.ranking_list_item_layout.view.*

import java.lang.ref.WeakReference

class RankingListAdapter : RecyclerView.Adapter<RankingListAdapter.ViewHolder>() {
    /**
     * Replaced on every holder creation. If it is empty at bind time, the background and colour
     * steps are skipped.
     */
    private var context : WeakReference<Context>? = null
    var rankinglist : List<GetRankingDetailResponse.Data.Ranking>? = null
        set(value) {
            field = value
            // Any assignment, including null, replaces the whole data set, so every row is
            // redrawn. Null gives a count of zero.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = WeakReference(parent.context)
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        return rankinglist?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        rankinglist?.let{
            // A null element leaves the recycled row showing its previous data.
            it[position]?.let{ data ->
                setrankingNo(holder,data.rankingNo)
                holder.tvName.text = data.name
                // A null score shows empty text; 250 shows "250".
                holder.tvScore.text = "${data.score?:""}"
                context?.get()?.let{
                    // Both branches assign a value, because recycled holders otherwise keep the
                    // frame from an earlier row.
                    if(data.isSelfRank == true){
                        holder.rlInfContainer.background = it.resources.getDrawable(R.drawable.ranking_list_around)
                    } else{
                        holder.rlInfContainer.background = null
                    }
                    // As with the frame, a non-crowned row must reset the visibility and colour it
                    // may have inherited.
                    if(data.isCrown == true){
                        holder.ivCrown.visibility = View.VISIBLE
                        holder.tvName.setTextColor(it.resources.getColor(R.color.adobe))
                    } else{
                        holder.ivCrown.visibility = View.GONE
                        holder.tvName.setTextColor(it.resources.getColor(R.color.greyishBrown))
                    }
                }
            }
        }
    }

    private fun setrankingNo(holder: ViewHolder, rankingNo: Int?) {
        // Ranks 1, 2 and 3 show the matching icon. Any other value hides all icons and shows the
        // number as text, so 7 shows "7" and null shows empty text.
        when(rankingNo){
            1->{
                holder.iv1.visibility = View.VISIBLE
                holder.iv2.visibility = View.GONE
                holder.iv3.visibility = View.GONE
                holder.tvOther.visibility = View.GONE
            }
            2->{
                holder.iv1.visibility = View.GONE
                holder.iv2.visibility = View.VISIBLE
                holder.iv3.visibility = View.GONE
                holder.tvOther.visibility = View.GONE
            }
            3->{
                holder.iv1.visibility = View.GONE
                holder.iv2.visibility = View.GONE
                holder.iv3.visibility = View.VISIBLE
                holder.tvOther.visibility = View.GONE
            }
            else->{
                holder.iv1.visibility = View.GONE
                holder.iv2.visibility = View.GONE
                holder.iv3.visibility = View.GONE
                holder.tvOther.visibility = View.VISIBLE
                holder.tvOther.text = "${rankingNo?:""}"
            }
        }
    }

    class ViewHolder private constructor(itemView: View): RecyclerView.ViewHolder(itemView){
        /**
         * Each lookup runs at most once per holder, on first access.
         */
        val rlTopContainer by lazy {
            itemView.rl_topinf_container
        }
        val rlInfContainer by lazy {
            itemView.rl_inf_container
        }
        val llRankContainer by lazy {
            itemView.ll_rank_container
        }
        val iv1 by lazy{
            itemView.iv_1
        }
        val iv2 by lazy{
            itemView.iv_2
        }
        val iv3 by lazy{
            itemView.iv_3
        }
        val tvOther by lazy{
            itemView.tv_other
        }
        val tvScore by lazy {
            itemView.tv_score
        }
        val tvName by lazy {
            itemView.tv_name
        }
        val ivCrown by lazy {
            itemView.iv_crown
        }
        companion object{
            fun newInstance(parent: ViewGroup) : ViewHolder {
                // attachToRoot is false because RecyclerView adds the row itself; parent is passed
                // so layout params resolve.
                return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ranking_list_item_layout,parent,false))
            }
        }
    }
}
