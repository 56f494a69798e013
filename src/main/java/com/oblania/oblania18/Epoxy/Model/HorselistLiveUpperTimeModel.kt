/*
 * Epoxy model that shows a race's standard time and sectional time, each under a localized title
 * string. The context is held only weakly, so if it has been collected, bind leaves all four text
 * views as they were. The holder stores the bound view and finds each TextView lazily on first
 * read, so bindView must run before any of them is used.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class HorselistLiveUpperTimeModel (context: Context, private var raceDetail : RaceDetailResponse?) : EpoxyModelWithHolder<HorselistLiveUpperTimeModel.HorselistLiveUpperTimeModelHolder>(){

    /**
     * A WeakReference does not keep the context from being collected.
     */
    var mContext = WeakReference(context)



    override fun createNewHolder(): HorselistLiveUpperTimeModelHolder {
        return HorselistLiveUpperTimeModelHolder()
    }

    override fun bind(holder: HorselistLiveUpperTimeModelHolder) {
        super.bind(holder)

        mContext?.get()?.let{
            holder.tvStandardTimeTitle.text = it?.getString(R.string.stand_time_)
            holder.tvPartTimeTitle.text = it?.getString(R.string.section_time_)
            // A null response or data sets null text, which empties the view.
            holder.tvStandardTime.text = raceDetail?.data?.standrardTime
            holder.tvPartTime.text = raceDetail?.data?.sectionalTimes

        }

    }

    class HorselistLiveUpperTimeModelHolder : EpoxyHolder(){

        /**
         * Set in bindView; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var itemView : View

        val tvStandardTimeTitle by lazy {
            itemView.findViewById<TextView>(R.id.tv_standard_time_title)
        }

        val tvStandardTime by lazy {
            itemView.findViewById<TextView>(R.id.tv_standard_time)
        }

        val tvPartTimeTitle by lazy {
            itemView.findViewById<TextView>(R.id.tv_part_time_title)
        }

        val tvPartTime by lazy {
            itemView.findViewById<TextView>(R.id.tv_part_time)
        }


        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }

    override fun getDefaultLayout(): Int {
        return R.layout.horse_list_live_upper_time_model_layout
    }
}
