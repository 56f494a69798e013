/*
 * Shows a row of selectable distance chips in an ArrayAdapter-backed list, drawing each chip from
 * distanceList, not from the ArrayAdapter's own item storage. Each entry is labelled with its
 * distance plus a unit string, or with an "all" string for DISTANCE_ALL. The label's length picks
 * a small or big chip layout, and the selected flag picks a red highlight with light text or
 * grey-brown text. A tap reports the distance and the opposite of its current selection through
 * distanceClick. The adapter never changes the selection itself, so the listener must update
 * distanceList to have the change drawn.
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

import com.oblania.oblania18.DataClass.DistanceObject
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticIntAndString.DISTANCE_ALL


class DistanceAdapter(context: Context): ArrayAdapter<RegisterDeviceRespoinseObject.Data.Venue.Track>(context, 0) {
    /**
     * Assigning a new list, even an equal one, redraws every view.
     */
    var distanceList : List<DistanceObject>? = null
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    /**
     * The receiver gets the tapped distance and the selection state it should switch to.
     */
    var distanceClick: ((distance: Int, isSelected: Boolean) -> Unit)? = null

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        // getCount returns 0 while distanceList is null, so getView is only reached once a list
        // has been assigned.
        val distanceObject = distanceList!![position]
        val distance = distanceObject.distance

        var distanceString: String

        var view = convertView
        // A new view is inflated only when there is nothing to recycle. Its ViewHolder is kept in
        // the tag so later calls skip findViewById.
        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            view = inflater.inflate(R.layout.track_item_layout, viewGroup, false)

            val viewHolder = ViewHolder(view)
            view!!.tag = viewHolder
        }

        val isSelected = distanceObject.selected

        val myViewHolder = view!!.tag as ViewHolder

        if(distance != DISTANCE_ALL){
            distanceString = "$distance${context.resources.getString(R.string.m)}"
        }else {
            distanceString = "${context.resources.getString(R.string.all)}"
        }

        // Labels longer than three characters use the big layout. For example, with a
        // one-character unit, 800 gives four characters and the big layout, while 60 gives three
        // and the small one.
        if(distanceString.length > 3){
            myViewHolder.mRlSmall.visibility = View.GONE
            myViewHolder.mRlBig.visibility = View.VISIBLE
            myViewHolder.mTvBigText.text = distanceString

            if(isSelected) {//Selected
                myViewHolder.mIvBigRed.visibility = View.VISIBLE

                myViewHolder.mTvBigText.setTextColor(context.resources.getColor(R.color.whiteThree))
            }else {
                myViewHolder.mIvBigRed.visibility = View.INVISIBLE
                myViewHolder.mTvBigText.setTextColor(context.resources.getColor(R.color.greyishBrown))

            }
        }else {
            myViewHolder.mRlSmall.visibility = View.VISIBLE
            myViewHolder.mRlBig.visibility = View.GONE

            myViewHolder.mTvSmallText.text = distanceString
            if(isSelected) {
                myViewHolder.mIvSmallRed.visibility = View.VISIBLE

                myViewHolder.mTvSmallText.setTextColor(context.resources.getColor(R.color.whiteThree))
            }else {
                myViewHolder.mIvSmallRed.visibility = View.INVISIBLE

                myViewHolder.mTvSmallText.setTextColor(context.resources.getColor(R.color.greyishBrown))
            }
        }

        // isSelected is captured at bind time, so a tap sends the negation of the state that was
        // drawn.
        view.setOnClickListener {
            distanceClick?.invoke(distanceObject.distance, !isSelected)
        }

        return view
    }


    class ViewHolder(itemView: View)

    {

        val mIvSmallRed: ImageView
        val mTvSmallText: TextView
        val mRlSmall: RelativeLayout

        val mIvBigRed: ImageView
        val mTvBigText: TextView
        val mRlBig: RelativeLayout

        init {
            mIvSmallRed = itemView.findViewById(R.id.iv_small_red)
            mTvSmallText = itemView.findViewById(R.id.tv_small_Text)
            mRlSmall = itemView.findViewById(R.id.rl_small)

            mIvBigRed = itemView.findViewById(R.id.iv_big_red)
            mTvBigText = itemView.findViewById(R.id.tv_big_text)
            mRlBig = itemView.findViewById(R.id.rl_big)
        }

    }

    /**
     * The item count comes from distanceList, not from ArrayAdapter's internal items.
     */
    override fun getCount(): Int {
        var count = 0
        distanceList?.let {
            count = it.size
        }
        return count
    }
}
