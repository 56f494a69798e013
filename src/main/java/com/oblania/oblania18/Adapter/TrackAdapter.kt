/*
 * Renders a list of venue tracks for an AdapterView, choosing a small or a wide cell per track and
 * marking selected tracks. The adapter ignores ArrayAdapter's own storage. Rows come from
 * trackList, and getCount reads the same list. Recycled row views keep their ViewHolder in the
 * view tag. Taps hand a copy of the tapped track to trackCLick.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.R

import org.jetbrains.anko.textColor

class TrackAdapter(context : Context) : ArrayAdapter<RegisterDeviceRespoinseObject.Data.Venue.Track>(context,0) {

    var trackList : List<RegisterDeviceRespoinseObject.Data.Venue.Track>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * The Boolean argument is always true from this adapter.
     */
    var trackCLick : ((RegisterDeviceRespoinseObject.Data.Venue.Track,Boolean) -> Unit)? = null

    class ViewHolder(itemView : View){
        val mIvSmallRed: ImageView = itemView.findViewById(R.id.iv_small_red)
        val mTvSmallText: TextView = itemView.findViewById(R.id.tv_small_Text)
        val mRlSmall: RelativeLayout = itemView.findViewById(R.id.rl_small)
        val mIvBigRed: ImageView = itemView.findViewById(R.id.iv_big_red)
        val mTvBigText: TextView = itemView.findViewById(R.id.tv_big_text)
        val mRlBig: RelativeLayout = itemView.findViewById(R.id.rl_big)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // The row count comes from trackList, so this index matches getCount as long as the list
        // isn't replaced between the two calls.
        val item = trackList!![position]
        val viewHolder : ViewHolder
        val view: View
        // A new view gets a holder stored in its tag, and a recycled view reuses that holder.
        // Every visibility and colour below is set on both branches, so a recycled row keeps no
        // stale state.
        if (null == convertView){
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.track_item_layout,parent,false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }

        // A null name becomes "" and so falls into the small layout.
        val text = item.name ?: ""
        val isSelected = item.selected

        // Length decides the cell. "Main" (4 characters) uses the big layout, while "T12" (3
        // characters) uses the small one.
        if (text.length > 3){
            viewHolder.mRlSmall.visibility = View.GONE
            viewHolder.mRlBig.visibility = View.VISIBLE

            viewHolder.mTvBigText.text = text

            if (isSelected){
                viewHolder.mIvBigRed.visibility = View.VISIBLE
                viewHolder.mTvBigText.textColor = context.resources.getColor(R.color.whiteThree)
            } else {
                viewHolder.mIvBigRed.visibility = View.INVISIBLE
                viewHolder.mTvBigText.textColor = context.resources.getColor(R.color.greyishBrown)
            }
        } else {
            viewHolder.mRlSmall.visibility = View.VISIBLE
            viewHolder.mRlBig.visibility = View.GONE

            viewHolder.mTvSmallText.text = text

            if (isSelected){
                viewHolder.mIvSmallRed.visibility = View.VISIBLE
                viewHolder.mTvSmallText.textColor = context.resources.getColor(R.color.whiteThree)
            } else {
                viewHolder.mIvSmallRed.visibility = View.INVISIBLE
                viewHolder.mTvSmallText.textColor = context.resources.getColor(R.color.greyishBrown)
            }
        }

        view.setOnClickListener {
            if(null != trackCLick){
                // The listener receives a copy from data class copy(), not the list's own
                // instance.
                trackCLick?.invoke(item.copy(),true)
            }
        }

        return view
    }

    /**
     * Returns 0 while trackList is null.
     */
    override fun getCount(): Int {
        return trackList?.size ?: 0
    }
}
