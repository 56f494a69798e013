/*
 * Binds a list of race records to horizontal RecyclerView rows showing number, date, time, venue,
 * track course, class, distance and a status badge. onBindViewHolder fills the text, then uses the
 * Context held in a weak reference to colour the track, shrink the class text to fit and style the
 * badge through handletheStatus. For a named race, handletheStatus starts a one-second Rx
 * countdown whose Disposable lives in the holder. The attach listener set in onCreateViewHolder
 * stops that countdown when the row leaves the window and restarts it when the row returns. Taps
 * on distance or track post events on the default EventBus.
 */
package com.oblania.oblania18.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.ExtensionFunction.distanceClick
import com.oblania.oblania18.ExtensionFunction.pxToDP
import com.oblania.oblania18.ExtensionFunction.trackClick
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.JavaStaticMethod
import com.oblania.oblania18.Util.StaticMethodObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class RaceAdapter : RecyclerView.Adapter<RaceAdapter.ViewHolder>() {
    /**
     * Stays null until setList is called, so getItemCount reports 0.
     */
    private var list: List<RaceDetailResponse.Data.Race>? = null
    /**
     * Replaced with the parent's context each time a holder is created; binding reads it and skips
     * all context-based styling if it has been cleared.
     */
    private var weakContext: WeakReference<Context>? = null
    /**
     * Swaps in the whole list and rebinds every row through notifyDataSetChanged, with no per-item
     * diffing.
     */
    fun setList(list: List<RaceDetailResponse.Data.Race>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            weakContext = WeakReference(parent.context)
        val holder = ViewHolder.newInstance(parent)
        // The countdown runs only while the row is in a window; it restarts when the row returns.
        holder.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // adapterPosition is -1 when the holder has no position, so getOrNull yields null
                // and nothing restarts.
                val item = list?.getOrNull(holder.adapterPosition) ?: return
                // The `!= false` test is true when the holder has no timer or only a disposed one,
                // so a running countdown is never doubled.
                if (item.status == MettingRaceListRsponseObject.Data.Race.Status.named && holder.timeCountD?.isDisposed != false) {
                    handletheStatus(v.context, holder, item, false)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                holder.timeCountD?.dispose()
            }
        })
        return holder
    }

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = list?.get(position)
        // Holds the previous race, not a time; it is null for the first row and is used to spot a
        // declared race that follows a resulted one.
        val previousTime = if (position>0 && list != null) list!![position-1] else null
        holder.tvNumber.text = currentItem?.raceNo?.toString() ?: ""
        holder.tvDate.text = currentItem?.raceDate ?: ""
        holder.tvTime.text = currentItem?.raceAt ?: ""
        holder.tvPlace.text = currentItem?.venue ?: ""
        holder.tvRoadName.text = currentItem?.trackCourse ?: ""
        // The game icon shows only when the flag is exactly true; null hides it.
        holder.ivGameIcon.isGone = currentItem?.haveGameTripleTrio != true
        weakContext?.get()?.run {
            //設定路線上的顏色
            holder.tvRoadName.setTextColor(
                StaticMethodObject.getInstance().getTrackDarkerColor(
                    this,
                    currentItem?.trackCode
                )
            )
            val levelText = currentItem?.classX ?: ""
            //依據字串長度，動態計算文字大小
            val textSize =pxToDP(this.resources.getDimension(R.dimen.text_size_14pt),this)
            val minTextSize = pxToDP(this.resources.getDimension(R.dimen.mini_text_size),this).toInt()
            holder.tvLevel.run {
                text = levelText
                setTextSize(textSize)
                // Posting defers the resize until the view has been laid out, so width and height
                // are measured and not zero; minTextSize is the floor for shrinking.
                post {
                    JavaStaticMethod.resizeText(
                        holder.tvLevel,
                        levelText,
                        width,
                        height,
                        minTextSize
                    )
                }
            }
            //設定各狀態的顯示
            currentItem?.let {
                // The last argument is true only for a declared race whose previous row has a
                // result, e.g. rows 3 result and 4 declared give true for row 4.
                handletheStatus(
                    this@run,
                    holder,
                    it,
                    it.status == MettingRaceListRsponseObject.Data.Race.Status.declared && previousTime?.status == MettingRaceListRsponseObject.Data.Race.Status.result
                )
            }
            // A distance of 1200 gives "1200" followed by the R.string.m unit; a null distance
            // leaves just the unit.
            holder.tvDistance.text = "${(currentItem?.distance?.toString() ?: "")}${getString(R.string.m)}"
        }
        //最後一項顯示額外的留白
        if (position == (list?.size ?: 0) -1) holder.extraPadding.isVisible = true
        else holder.extraPadding.isGone = true

        //事件監聽，點擊距離跟跑道時透過 EventBus 發送事件
        val venueCode = currentItem?.venueCode ?: ""
        // These values are captured at bind time, so each listener, replaced on every bind, sends
        // the data of the row it was bound to.
        val distance = currentItem?.distance?.toString() ?: ""
        val trackName = currentItem?.trackCourse ?: ""
        val courseCode = currentItem?.courseCode
        val trackCode = currentItem?.trackCode ?: ""
        holder.tvDistance.setOnClickListener {
            EventBus.getDefault().distanceClick(venueCode, trackCode, courseCode, distance, trackName)
        }
        holder.tvRoadName.setOnClickListener {
            EventBus.getDefault().trackClick(venueCode, trackCode, courseCode, trackName)
        }
    }

    /**
     * Styles the badge per status, and each matched branch disposes the holder's timer first, so a
     * holder runs at most one countdown; an unmatched status leaves the badge as the recycled row
     * had it.
     */
    private fun handletheStatus(
        context: Context,
        holder: ViewHolder,
        currentItem: RaceDetailResponse.Data.Race,
        afterResultItem: Boolean
    ) {
        when (currentItem.status) {
            MettingRaceListRsponseObject.Data.Race.Status.result -> {
                holder.tvState.setBackgroundResource(R.drawable.race_list_status_bg_red)
                holder.tvState.setTextColor(context.resources.getColor(R.color.whiteThree))
                holder.timeCountD?.dispose()
                holder.tvState.text = context.getString(R.string.result)
            }
            MettingRaceListRsponseObject.Data.Race.Status.named -> {
                holder.tvState.setBackgroundResource(R.drawable.race_list_status_bg_green)
                holder.timeCountD?.dispose()
                // Sets the text at once so the badge is filled before the first tick reaches the
                // main thread.
                holder.tvState.text = StaticMethodObject.getInstance().getTimeDiffTring(context,currentItem)
                // Ticks from 0 every second; each tick's number is ignored, the string is
                // recomputed on a computation thread and written to the badge on the main thread.
                holder.timeCountD = Observable.interval(0,1, TimeUnit.SECONDS)
                    .map { StaticMethodObject.getInstance().getTimeDiffTring(context,currentItem) }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            holder.timeCountD?.dispose()
                        },
                        onNext = {
                            holder.tvState.text = it
                        }
                    )
                holder.tvState.setTextColor(context.resources.getColor(R.color.greyishBrown))
            }
            // Uses the same green background as a named race but a fixed label and no countdown.
            MettingRaceListRsponseObject.Data.Race.Status.declared -> {
                holder.timeCountD?.dispose()
                holder.tvState.setBackgroundResource(R.drawable.race_list_status_bg_green)
                holder.tvState.setTextColor(context.resources.getColor(R.color.greyishBrown))
                holder.tvState.text = context.getString(R.string.declared)
            }
            MettingRaceListRsponseObject.Data.Race.Status.closed -> {
                holder.tvState.setBackgroundResource(R.drawable.race_list_status_bg_red)
                holder.tvState.setTextColor(context.resources.getColor(R.color.whiteThree))
                holder.timeCountD?.dispose()
                holder.tvState.text = context.getString(R.string.closed)
            }
            else -> {
            }
        }
    }

    /**
     * The constructor is private, so holders are made only through newInstance.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set only by the named branch of handletheStatus; disposed on detach, on a status change
         * or on rebind.
         */
        var timeCountD: Disposable? = null
        /**
         * Each view is looked up once on first access and cached for the holder's life.
         */
        val tvNumber: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_number) }
        val tvDate: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_date) }
        val tvTime: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_time) }
        val tvPlace: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_place) }
        val tvRoadName: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_road_name) }
        val tvLevel: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_level) }
        val tvDistance: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_distance) }
        val llRaceInfContainer: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.ll_race_inf_container) }
        val tvState: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_state) }
        val rlRaceInf: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_race_inf) }
        val container: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.container) }
        val extraPadding: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.fl_extra_padding) }
        val llItemHolder: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.ll_item_holder) }
        val ivGameIcon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_game_icon) }


        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                val itemLayout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.race_item_horizontal_layout, parent, false)
                return ViewHolder(itemLayout)
            }

        }
    }
}
