/*
 * Shows a horse's trackwork entries in a RecyclerView as rows with date, jockey name, trackwork
 * type and a replay icon. Assigning trackworkList stores the new list and redraws every row.
 * onCreateViewHolder saves the parent's context, and onBindViewHolder fills the text fields only
 * after that context is set. A row whose jockey has an id gets a bold, clickable name that posts a
 * jockey event on the default EventBus. A row with a video URL gets a full-alpha replay icon that
 * posts a play request there.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.HorseTraceworkResponse
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.playVideo
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticIntAndString.DISABLE_IMAGE_ALPHA
import com.oblania.oblania18.Util.StaticIntAndString.ENABLE_IMAGE_ALPHA

import org.greenrobot.eventbus.EventBus

class HorseDetailMorningAdapter : RecyclerView.Adapter<HorseDetailMorningAdapter.ViewHolder>() {

    /**
     * The setter calls notifyDataSetChanged for any assignment, so setting null empties the list
     * because getItemCount then returns 0.
     */
    var trackworkList : List<HorseTraceworkResponse.Data.Trackwork>? = null ;  set(value) {field = value ; notifyDataSetChanged() }
    /**
     * Set when the first holder is created, so it is non-null before any bind.
     */
    private var mContext : Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) :  ViewHolder {
        mContext = parent.context
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount() : Int = trackworkList?.size ?:0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = trackworkList?.get(position)

        if(mContext!=null && data!=null){

            holder.tvDate.text = data.date ?:""
            holder.tvJockeyName.text = data.jockeyName ?: ""
            holder.tvType.text = data.trackworkTypeName?:""

            // Both branches reset the typeface and the listener, because a recycled holder still
            // carries the previous row's bold style and click handler.
            data.hkjcJockeyId.let {hkjcJockeyId ->
                if(!hkjcJockeyId.isNullOrEmpty()){

                    holder.tvJockeyName.setTypeface(null, Typeface.BOLD);

                    holder.tvJockeyName.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            EventBus.getDefault().jockeyClick(hkjcJockeyId ?: "")
                        }
                    })

                }else{
                    holder.tvJockeyName.setTypeface(null, Typeface.NORMAL)
                    holder.tvJockeyName.setOnClickListener(null)
                }
            }
        }


        // a missing or empty video list means there is no replay
        val url = try{data?.videoList?.get(0)?.videoUrl ?:""}catch (e: Exception){""}
        // With no URL the icon is dimmed and given a listener that does nothing, which replaces a
        // play listener left by a recycled row.
        if(url.isEmpty()){

            holder.ivReplay.imageAlpha = DISABLE_IMAGE_ALPHA

            holder.ivReplay.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                }
            })
        }else{
            holder.ivReplay.imageAlpha = ENABLE_IMAGE_ALPHA
            holder.ivReplay.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // The URL and data are captured at bind time, so a click plays the video of
                    // the row as it was bound.
                    EventBus.getDefault().playVideo(url,false,data?.profileImgUrl)
                }
            })
        }

    }

    class ViewHolder private constructor(itemView : View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each view is found on first access and then cached for the life of the holder.
         */
        val tvDate : TextView by lazy { itemView.findViewById(R.id.tv_date) }

        val tvJockeyNameTitle : TextView by lazy { itemView.findViewById(R.id.tv_jockey_name_title) }
        val tvJockeyName : TextView by lazy { itemView.findViewById(R.id.tv_jockey_name) }

        val tvTypeTitle : TextView by lazy { itemView.findViewById(R.id.tv_type_title) }
        val tvType : TextView by lazy { itemView.findViewById(R.id.tv_type) }

        val ivReplay : ImageView by lazy { itemView.findViewById(R.id.iv_replay) }


        companion object {

            fun newInstance(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                val itemView = layoutInflater.inflate(R.layout.horse_detail_morning_item_layout, parent, false)
                return ViewHolder(itemView)
            }
        }

    }

}
