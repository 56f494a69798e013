/*
 * Builds one ViewPager page per race, inflating a fresh layout each time and filling it with the
 * race's number, date, time, venue, name, track, class and distance. The race status sets the
 * status badge. For a named race, a one-second RxJava interval recomputes the countdown text and
 * posts it to the main thread. That subscription is kept in the page's holder, so it is disposed
 * when the status is applied again or the page leaves the window. Distance and track labels
 * forward taps to the default EventBus whenever the race has a venue or track code.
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
import androidx.viewpager.widget.PagerAdapter
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject.Data.Race.Status
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.ExtensionFunction.distanceClick
import com.oblania.oblania18.ExtensionFunction.pxToDP
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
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

/**
 * A null list gives zero pages; every later lookup goes through list?. for the same reason.
 */
class RaceVPAdapter(context: Context, private val list: List<RaceDetailResponse.Data.Race>?) : PagerAdapter() {

    /**
     * The context is held weakly, so the adapter does not keep it alive; instantiateItem fails
     * with a NullPointerException if it has already been collected.
     */
    private val weakContext = WeakReference(context)

    override fun getCount(): Int {
        return list?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison
        // is enough.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = weakContext.get()!!
        val holder = ViewHolder(context)

        // The view is added before the attach listener is registered, so the first countdown is
        // started by the handletheStatus call further down.
        container.addView(holder.itemView)

        // position is always below getCount, so raceItem is null only when list is null.
        val raceItem = list?.let { it[position] }
        // The countdown runs only while the page is in a window; it restarts when the page returns.
        holder.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // isDisposed != false is true when no timer exists yet or the old one is disposed,
                // so re-attaching never starts a second timer on the same holder.
                if (raceItem?.status == Status.named && holder.timeCountD?.isDisposed != false) handletheStatus(v.context, holder, raceItem, false)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Stops the ticks while the page is off screen; the attach callback above restarts
                // them.
                holder.timeCountD?.dispose()
            }
        })
        // The previous race is read only so the status call below can compare statuses; the first
        // page has none.
        val beforeRaceItem = if (position > 0) list?.let { it[position - 1] } else null

        val number = raceItem?.raceNo?.toString() ?: ""
        val date = raceItem?.raceDate ?: ""
        val time = raceItem?.raceAt ?: ""
        val place = raceItem?.venue ?: ""
        val raceName = raceItem?.raceName ?: ""
        val roadName = raceItem?.trackCourse ?: ""

        val status = raceItem?.status
        val haveTabTrio = raceItem?.haveGameTripleTrio

        val distance = raceItem?.distance?.toString() ?: ""

        // haveGameTripleTrio must be exactly true, so null hides the icon, and the icon also stays
        // hidden once the race is closed or has a result.
        holder.ivGameIcon.visibility = if (haveTabTrio == true && status != Status.closed && status != Status.result){
            View.VISIBLE
        }else{
            View.GONE
        }

        holder.tvNumber.text = number
        holder.tvDate.text = date
        holder.tvTime.text = time
        holder.tvPlace.text = place
        holder.tvRoadName.text = roadName

        // An empty name hides the view instead of leaving a blank line in the page.
        if (raceName.isEmpty()){
            holder.tvRaceName.visibility = View.GONE
        }else{
            holder.tvRaceName.visibility = View.VISIBLE
            holder.tvRaceName.text = raceName
        }

        // The safe call skips status, class and distance binding if the context has been cleared.
        weakContext.get()?.apply {
            holder.tvRoadName.setTextColor(StaticMethodObject.instance.getTrackDarkerColor(this, raceItem?.trackCode))
            val level = raceItem?.classX ?: ""
            val fontSize = pxToDP(resources.getDimension(R.dimen.text_size_14pt), this)
            val miniSize = pxToDP(resources.getDimension(R.dimen.mini_text_size), this).toInt()

            holder.tvLevel.text = level
            holder.tvLevel.textSize = fontSize

            // shrink the class text once the view has been measured
            holder.tvLevel.post {
                JavaStaticMethod.resizeText(holder.tvLevel,
                        level,
                        holder.tvLevel.width,
                        holder.tvLevel.height,
                        miniSize)
            }

            if (raceItem != null){
                // True only for a declared race following a result race, e.g. race 3 declared
                // after race 2 with results.
                val hasPrevious = (raceItem.status == Status.declared && beforeRaceItem?.status == Status.result)
                handletheStatus(this, holder, raceItem, hasPrevious)
            }

            // A distance of 1200 becomes "1200" plus the R.string.m suffix; a missing distance
            // leaves only the suffix.
            holder.tvDistance.text = "$distance${this.getString(R.string.m)}"
        }

        // With a null list the size is 0 and the target is -1, so no page gets the extra padding.
        if (position == (list?.size ?: 0) - 1) {
            // 最後一個
            holder.extraPadding.visibility = View.VISIBLE
        } else {
            holder.extraPadding.visibility = View.GONE
        }

        val venueCode = raceItem?.venueCode ?: ""
        val courseCode = raceItem?.courseCode
        val trackCode = raceItem?.trackCode ?: ""
        val raceTrackCourse = raceItem?.trackCourse ?: ""

        // The label is disabled only when both venue and track codes are empty; the empty listener
        // replaces any earlier one, and a null courseCode is passed through unchanged.
        if (venueCode.isEmpty() && trackCode.isEmpty()) {
            toUnEnableClickDisplay(holder.tvDistance)
            holder.tvDistance.setOnClickListener {}
        } else {
            holder.tvDistance.setOnClickListener {
                EventBus.getDefault().distanceClick(venueCode, trackCode, courseCode, distance, raceTrackCourse)
            }
            toEnableClickDisplay(holder.tvDistance)
        }

        // Same enable rule as the distance label, but it sends the track event instead.
        if (venueCode.isEmpty() && trackCode.isEmpty()) {
            toUnEnableClickDisplay(holder.tvRoadName)
            holder.tvRoadName.setOnClickListener {}
        } else {
            holder.tvRoadName.setOnClickListener {
                EventBus.getDefault().trackClick(venueCode, trackCode, courseCode, raceTrackCourse)
            }
            toEnableClickDisplay(holder.tvRoadName)
        }
        return holder.itemView
    }

    private fun handletheStatus(context: Context, holder: ViewHolder, raceItem: RaceDetailResponse.Data.Race, afterResultItem: Boolean) {
        // Statuses not listed here, including null, leave the badge exactly as it was inflated.
        when (raceItem.status) {
            Status.named -> {
                holder.tvState.setBackgroundResource(R.drawable.race_list_status_bg_green)
                // Disposing first keeps at most one running interval per holder.
                holder.timeCountD?.dispose()
                // The text is set at once so the badge is never blank; the interval's first
                // emission at time zero repeats it.
                val timeS = StaticMethodObject.instance.getTimeDiffTring(context, raceItem)
                holder.tvState.text = timeS

                // The map runs on the interval's background thread, and observeOn moves each
                // result to the main thread before tvState is touched.
                val timerObs = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .map {
                            StaticMethodObject.instance.getTimeDiffTring(context, raceItem)
                        }.subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())

                holder.timeCountD = timerObs.subscribeBy(
                        onNext = {
                            holder.tvState.text = it
                        },
                        onError = {
                            it.printStackTrace()
                            holder.timeCountD?.dispose()
                        }
                )

                holder.tvState.setTextColor(context.resources.getColor(R.color.greyishBrown))
            }

            Status.declared -> {
                // Declared, result and closed all dispose any running countdown, so no late tick
                // can overwrite the fixed label.
                holder.timeCountD?.dispose()

                holder.tvState.setBackgroundResource(R.drawable.race_list_status_bg_green)
                holder.tvState.setTextColor(context.resources.getColor(R.color.greyishBrown))
                holder.tvState.text = context.getString(R.string.declared)

            }
            Status.result -> {
                holder.tvState.setBackgroundResource(R.drawable.race_list_status_bg_red)
                holder.tvState.setTextColor(context.resources.getColor(R.color.whiteThree))
                holder.timeCountD?.dispose()
                holder.tvState.text = context.getString(R.string.result)
            }
            Status.closed -> {
                holder.tvState.setBackgroundResource(R.drawable.race_list_status_bg_red)
                holder.tvState.setTextColor(context.resources.getColor(R.color.whiteThree))
                holder.timeCountD?.dispose()
                holder.tvState.text = context.getString(R.string.closed)
            }
            else -> {}
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Only the view is removed here; its countdown is stopped by the detach callback.
        container.removeView(`object` as View)
    }

    class ViewHolder(context: Context) {
        /**
         * Assigned in init, which runs before any of the lazy lookups below can read it.
         */
        lateinit var itemView: View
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
        val tvRaceName: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_race_name) }

        /**
         * Stays null until a named status starts a countdown; both the attach listener and
         * handletheStatus read and replace it.
         */
        var timeCountD: Disposable? = null

        init {
            // With a null root, the layout's own root layout attributes are dropped, and the
            // container's addView gives the page its layout params.
            itemView = LayoutInflater.from(context).inflate(R.layout.race_item_horizontal_layout, null, false)
        }
    }
}
