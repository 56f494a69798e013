/*
 * A RecyclerView adapter lists the meetings from a game score response, showing each one's date
 * and points and styling each row by whether it can show detail and whether it sits at the
 * selected index. The selection lives in displayMeetingIndex: tapping a row that has detail moves
 * it, calls meetIngClickListener and rebinds every row so colors and backgrounds refresh. Binding
 * decides whether a row should shine, and attaching the view plays the star animation once per
 * holder or hides the stars.
 */
package com.oblania.oblania18.Adapter

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.GameScoreDetailResponse
import com.oblania.oblania18.ExtensionFunction.yyyyMMddtoddMM
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.R

import java.lang.ref.WeakReference
import java.util.Date
import java.util.Random

import org.jetbrains.anko.textColor

class GameMeetingAdapter(context: Context,
                         var displayMeetingIndex: Int) : RecyclerView.Adapter<GameMeetingAdapter.ViewHolder>() {

    /**
     * A weak reference lets the adapter avoid keeping the context alive; once the context is
     * cleared, onBindViewHolder binds nothing and the row keeps whatever it showed before.
     */
    private val context: WeakReference<Context> = WeakReference(context)

    var meetingList: List<GameScoreDetailResponse.Data.Meeting>? = null
        set(value) {
            field = value
            // Any assignment, null included, refreshes every row; a null list gives zero items
            // through getItemCount.
            notifyDataSetChanged()
        }

    /**
     * Receives the tapped meeting; whatever the lambda returns is ignored.
     */
    var meetIngClickListener :((GameScoreDetailResponse.Data.Meeting)-> Any)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        return meetingList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        context.get()?.let { context ->
            meetingList?.let { list ->
                list[position]?.let { meetingInfo ->
                    setTheDisplayOfTheMeeting(context, displayMeetingIndex == position,holder, meetingInfo.showDetail?:false)
                    val meetingNo = meetingInfo.meetingNo?:0
                    val lang = LocaleHelper.getLanguage(context)
                    val meetingString = getTheMeetingString(context, meetingNo, lang)
                    val score = meetingInfo.meetingScore?:0
                    val date = meetingInfo.meetingDate?.yyyyMMddtoddMM()?:""
                    // A null score is shown as 0 in the points format string.
                    val scoread = String.format(context.resources.getString(R.string.points),score.toString())
                    holder.tvMeeting.text = date
                    holder.tvScore.text = scoread
                    // Holders are recycled, so rows without detail get a null listener; otherwise
                    // they would keep the click handler of a row bound earlier.
                    if(meetingInfo.showDetail == true) {
                        holder.clMainContainer.setOnClickListener {
                            // The position is captured at bind time. For example, with row 0
                            // selected, tapping row 2 sets the index to 2, and the full rebind
                            // turns row 0 greyishBrown and row 2 whiteThree with its background
                            // shown.
                            displayMeetingIndex = position
                            meetIngClickListener?.invoke(meetingInfo)
                            notifyDataSetChanged()
                        }
                    } else {
                        holder.clMainContainer.setOnClickListener(null)
                    }
                    // Only the selected row whose meeting has canHasShineEfect set to true is
                    // marked to shine.
                    holder.hasAnimation = meetingInfo.canHasShineEfect == true && displayMeetingIndex == position
                }
            }
        }
    }

    private fun getTheMeetingString(context:Context, meetingNo :Int , lang : String) : String{
        val meetingNumberString = String.format(context.resources.getString(R.string.race_number_in_game),meetingNo.toString())
        return meetingNumberString
    }


    private fun setTheDisplayOfTheMeeting(context: Context, isTheSelectedMeeting: Boolean, holder: ViewHolder, canShowDetail : Boolean) {
        // Rows without detail are checked first, so they stay white with no background even when
        // their position equals the selected index.
        if(!canShowDetail) {
            holder.ivBackground.visibility = View.INVISIBLE
            context.resources.getColor(R.color.white).apply {
                holder.tvMeeting.textColor = this
                holder.tvScore.textColor = this
            }
        } else if(isTheSelectedMeeting) {
            holder.ivBackground.visibility = View.VISIBLE
            context.resources.getColor(R.color.whiteThree).apply {
                holder.tvMeeting.textColor = this
                holder.tvScore.textColor = this
            }
        } else {
            holder.ivBackground.visibility = View.INVISIBLE
            context.resources.getColor(R.color.greyishBrown).apply {
                holder.tvMeeting.textColor = this
                holder.tvScore.textColor = this
            }
        }
    }


    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // animationAlreayPlay is set here and the adapter never clears it, so on later attachments
        // a holder that has played takes the else branch and its stars are hidden.
        if(holder.hasAnimation && !holder.animationAlreayPlay) {
            holder.startAnimation()
            holder.animationAlreayPlay = true
        } else {
            holder.hideStarAnimation()
        }
    }

    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val clMainContainer by lazy {
            itemView.findViewById<ConstraintLayout>(R.id.cl_main_container)
        }
        val ivBackground by lazy {
            itemView.findViewById<ImageView>(R.id.iv_background)
        }
        val llDateContainer by lazy {
            itemView.findViewById<LinearLayout>(R.id.ll_date_container)
        }
        val tvMeeting by lazy {
            itemView.findViewById<TextView>(R.id.tv_meeting)
        }
        val tvScore by lazy {
            itemView.findViewById<TextView>(R.id.tv_score)
        }
        val ivS1 by lazy {
            itemView.findViewById<ImageView>(R.id.iv_s_1)
        }
        val ivS2 by lazy {
            itemView.findViewById<ImageView>(R.id.iv_s_2)
        }

        val ivS3 by lazy {
            itemView.findViewById<ImageView>(R.id.iv_s_3)
        }

        val ivS4 by lazy {
            itemView.findViewById<ImageView>(R.id.iv_s_4)
        }

        val ivS5 by lazy {
            itemView.findViewById<ImageView>(R.id.iv_s_5)
        }
        val ivS6 by lazy {
            itemView.findViewById<ImageView>(R.id.iv_s_6)
        }
        val ivS7 by lazy {
            itemView.findViewById<ImageView>(R.id.iv_s_7)
        }

        /**
         * Overwritten on every bind before the view attaches.
         */
        var hasAnimation = true
        var animationAlreayPlay = false
        /**
         * Filled only by newInstance; calling hideStarAnimation or startAnimation on a holder
         * built another way throws because this property is still uninitialized.
         */
        lateinit var startList:List<ImageView>
        companion object {
            fun newInstance(parent: ViewGroup) :ViewHolder {
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.game_result_meeting_item_layout,parent,false)).apply {
                    startList = listOf(ivS1, ivS2, ivS3, ivS4, ivS5, ivS6, ivS7)
                }
            }
        }

        fun hideStarAnimation() {
            startList.forEach {
                it.visibility = View.GONE
            }
        }
        fun startAnimation() {
            val date = Date()
            // Seeding from the current time gives each star a different start delay from 100 to
            // 799 ms, since nextInt(700) returns 0 through 699.
            val random =Random(date.time)
            startList.forEach {
                it.visibility = View.VISIBLE
                // Over 2500 ms each star shrinks, grows back to full size and then scales down to
                // zero, so it ends unseen even though its visibility stays VISIBLE.
                ObjectAnimator.ofPropertyValuesHolder(it,
                        PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.7f,0.3f,0.1f,0.3f,0.5f,0.8f,1.0f, 0.5f, 0.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.7f,0.3f,0.1f,0.3f,0.5f,0.8f,1.0f, 0.5f, 0.0f)).apply {
                    duration = 2500
                    startDelay = (100+ random.nextInt(700)).toLong()
                    start()
                }
            }

        }

    }
}
