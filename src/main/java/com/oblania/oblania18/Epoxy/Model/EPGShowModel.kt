/*
 * Renders one programme entry in an EPG list with its time, name and a point icon, styled red or
 * greyish brown by isred. Epoxy builds the holder, passes the inflated view to bindView, and bind
 * fills the lazily looked-up views from epg. Colours and drawables are read through a weak context
 * reference, so styling is skipped once that context has been collected. Tapping the row only logs
 * the programme's calendar time.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.EPGResponseObject
import com.oblania.oblania18.R
import org.jetbrains.anko.textColor
import java.lang.ref.WeakReference

class EPGShowModel(var epg : EPGResponseObject.Data.ProgrammeDay.Programme.ProgrammeItem?, mContext: Context, var isred : Boolean) : EpoxyModelWithHolder<EPGShowModel.EPGShowModelHolder>() {

    var mContext: WeakReference<Context>
    init {
        this.mContext = WeakReference(mContext)
    }


    override fun createNewHolder(): EPGShowModelHolder {
        return EPGShowModelHolder()
    }

    override fun getDefaultLayout(): Int {
        return R.layout.epg_show_model_layout
    }

    override fun bind(holder: EPGShowModelHolder) {
        super.bind(holder)

        // Falls back to an empty string when epg is null, so a reused row never keeps the previous
        // programme's text.
        val time = epg?.let { epg?.time } ?: ""
        holder.tvTime.text = time

        val show = epg?.let { epg?.name } ?: ""
        holder.tvShow.text = show

        // Both branches set all three views because holders are reused, and any view left unset
        // would keep the styling of the row bound before it.
        if(isred){
            mContext.get()?.let {
                holder.tvTime.textColor = it.resources.getColor(R.color.deepRed)
            }

            mContext.get()?.let {
                holder.tvShow.textColor = it.resources.getColor(R.color.deepRed)
            }
            mContext.get()?.let {
                holder.ivPoint.setImageDrawable(it.resources.getDrawable(R.drawable.epg_point_on))
            }


        }else{
            mContext.get()?.let {
                holder.tvTime.textColor = it.resources.getColor(R.color.greyishBrown)
            }

            mContext.get()?.let {
                holder.tvShow.textColor = it.resources.getColor(R.color.greyishBrown)
            }
            mContext.get()?.let {
                holder.ivPoint.setImageDrawable(it.resources.getDrawable(R.drawable.epg_point))
            }

        }


        // Replaced on every bind; a tap does nothing when epg is null.
        holder.itemView.setOnClickListener {
            epg?.let {
                Log.d("showTime", it.timeCalcender.time.toString())
            }

        }

    }


    class EPGShowModelHolder : EpoxyHolder(){

        lateinit var itemView : View

        val tvTime : TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_time)
        }

        val tvShow : TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_show)
        }

        val ivPoint :  ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_point)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

    }




}
