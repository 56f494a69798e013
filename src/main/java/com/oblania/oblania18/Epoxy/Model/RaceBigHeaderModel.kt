/*
 * An Epoxy model that renders the header card for the latest race meeting: venue image, meeting
 * number with an ordinal suffix, date, track and going labels, and one tappable row per track
 * course. bind fills the holder's lazily looked-up views from the meeting data. Taps are posted
 * through the default EventBus by extension functions. The context is held weakly, so if it has
 * been collected, bind still sets the click listener but leaves every view unchanged.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.ExtensionFunction.goHorseCard
import com.oblania.oblania18.ExtensionFunction.toStNdRdThString
import com.oblania.oblania18.ExtensionFunction.trackClick
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor

class RaceBigHeaderModel(
    context: Context,
    val latestMetting: LandingDetailResponseObject.Data.LatestMeeting?,
    private var isShowSuperLable: Boolean,
    private var clickAble: Boolean
) : EpoxyModelWithHolder<RaceBigHeaderModel.RaceBigHeaderHolder>() {
    /**
     * Held weakly so the model does not keep the Context alive; every use goes through get(),
     * which may return null.
     */
    var mContext: WeakReference<Context>

    init {
       mContext = WeakReference<Context>(context)
    }

    override fun createNewHolder(): RaceBigHeaderHolder {
        return RaceBigHeaderHolder()
    }

    override fun getDefaultLayout(): Int {
        return R.layout.race_big_header_layout
    }


    override fun bind(holder: RaceBigHeaderHolder) {
        super.bind(holder)

        // The listener is set or cleared on every bind because holders are reused; without
        // setOnClickListener(null), a view last bound by a clickable model would keep that model's
        // listener.
        if(clickAble){
            holder.rlWhole.setOnClickListener {
                EventBus.getDefault().goHorseCard()
            }
        }else{
            holder.rlWhole.setOnClickListener(null)

        }


        mContext.get()?.let {
            // When latestMetting is null, the views keep whatever an earlier bind left in them.
            if(latestMetting!=null){

                if(isShowSuperLable){
                    holder.ivSuper.visibility = View.VISIBLE
                }else{
                    holder.ivSuper.visibility = View.GONE
                }

                // 第幾場+賽事日期

                val meetingNo = latestMetting.meetingNo ?: 0

                holder.tvPlace.text = it.getString(R.string.track)
                holder.tvPlaceCard.text = it.getString(R.string.going_2)

                // A missing meeting number falls back to 0, then gets the ordinal suffix for the
                // current language before it is formatted into race_number.
                holder.tvPeriod.text =String.format( it.getString(R.string.race_number),meetingNo.toStNdRdThString(LocaleHelper.getLanguage(it)))



                // 日期
                holder.tvDate.text = latestMetting.meetingDate




                holder.tvPlaceValue.text = latestMetting.venue
                holder.tvPlaceCardValue.text = latestMetting.going


                GlideApp.with(holder.ivBackground).load(latestMetting.venueImgUrl).into(holder.ivBackground)



                // Clearing first matters because bind runs again on reused holders; without it,
                // course rows from earlier binds would pile up. Null entries in the list are
                // skipped.
                holder.llTrackCourse.removeAllViews()
                latestMetting.trackCourseList?.filterNotNull()?.forEach { trackCourse ->
                    addTrackCourseItem(it, holder.llTrackCourse, trackCourse, latestMetting.venueCode ?: "")
                }
            }
        }
    }




    /**
     * Each view is found on first access and then cached by lazy; bindView must run before any of
     * them is read, or the lateinit itemView throws.
     */
    class RaceBigHeaderHolder : EpoxyHolder() {


        lateinit var itemView: View
        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

        val ivBackground by lazy {  itemView.findViewById<ImageView>(R.id.iv_background) }
        val tvPeriod by lazy {  itemView.findViewById<TextView>(R.id.tv_period)  }
        val tvDate by lazy { itemView.findViewById<TextView>(R.id.tv_date)   }
        val tvPlace by lazy { itemView.findViewById<TextView>(R.id.tv_place) }
        val tvPlaceValue by lazy { itemView.findViewById<TextView>(R.id.tv_place_value) }
        val tvPlaceCard by lazy { itemView.findViewById<TextView>(R.id.tv_place_card) }
        val tvPlaceCardValue by lazy { itemView.findViewById<TextView>(R.id.tv_place_card_value) }
        val ivSuper by lazy { itemView.findViewById<ImageView>(R.id.iv_super) }
        val rlWhole by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_whole) }
        val llTrackCourse by lazy {  itemView.findViewById<LinearLayout>(R.id.ll_track_course) }


    }


    /**
     * Inflates one track_course_item without attaching it, then adds it to viewGroup explicitly; a
     * course "A" with raceCount 5 shows as "A : 5", coloured by its trackCode.
     */
    private fun addTrackCourseItem(context: Context, viewGroup: ViewGroup, trackCourse: LandingDetailResponseObject.Data.LatestMeeting.TrackCourse,venueCode:String) {
        val trackCourseItem =  LayoutInflater.from(context).inflate(R.layout.track_course_item, viewGroup, false)
        val tvGrass = trackCourseItem.findViewById<View>(R.id.tv_grass) as TextView

        tvGrass.textColor = StaticMethodObject.getInstance().getTrackColor(context, trackCourse.trackCode)

        tvGrass.text = trackCourse.trackCourse+" : "+trackCourse.raceCount
        tvGrass.setOnClickListener {
            // A missing trackCode is sent as an empty string, while courseCode and trackCourse are
            // passed as they are.
            EventBus.getDefault().trackClick(venueCode,trackCourse.trackCode?:"",trackCourse.courseCode,trackCourse.trackCourse)
        }


        viewGroup.addView(trackCourseItem)
    }

}
