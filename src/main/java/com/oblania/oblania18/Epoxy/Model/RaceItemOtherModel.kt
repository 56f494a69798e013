/*
 * Renders one race row as an Epoxy model. It binds race fields into a holder whose views are
 * looked up lazily, and routes clicks on the track name, the distance and the whole row to
 * EventBus extension calls. A status badge is set from the race status; for the named status, a
 * one-second RxJava interval recomputes the time-difference text off the main thread and writes it
 * on the main thread. When sendOutTheView is true, bind also starts a 100 ms interval that posts
 * the red-ball ImageView in a ViewPassMessage. Both subscriptions live in model fields, are
 * disposed before being replaced and are disposed again in unbind.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.EventBusMessage.ViewPassMessage
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.ExtensionFunction.distanceClick
import com.oblania.oblania18.ExtensionFunction.pxToDP
import com.oblania.oblania18.ExtensionFunction.startHorseListLive
import com.oblania.oblania18.ExtensionFunction.trackClick
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.JavaStaticMethod
import com.oblania.oblania18.Util.StaticMethodObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The context is held through a WeakReference, so this model does not itself keep the context
 * alive once it is otherwise released.
 */
class RaceItemOtherModel(context: Context,
                         private var raceItem: MettingRaceListRsponseObject.Data.Race,
                         private var seasonCode: String?,
                         private var meetingNo: String?,
                         private val sendOutTheView: Boolean,
                         private val afterRsultItem: Boolean) : EpoxyModelWithHolder<RaceItemOtherModel.RaceItemOtherHolder>() {

    //region epoxy 初始化
    private val mContext: WeakReference<Context> =
            WeakReference<Context>(context)

    override fun getDefaultLayout(): Int {
        return R.layout.race_item_other_layout
    }

    override fun createNewHolder(): RaceItemOtherHolder? {
        return RaceItemOtherHolder()
    }

    /**
     * Both subscriptions belong to the model rather than the holder: timeCountD drives the status
     * countdown and dp drives the view-passing timer.
     */
    private var timeCountD: Disposable? = null
    private var dp: Disposable? = null
    //endregion

    class RaceItemOtherHolder : EpoxyHolder() {

        /**
         * Assigned in bindView. Every lazy view below reads it, so none may be touched before
         * bindView runs, and each findViewById runs only once per holder.
         */
        lateinit var itemView: View

        val tvNumber: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_number) }
        val ivArrow: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_arrow) }
        val tvPlace: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_place) }
        val tvRoadName: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_road_name) }
        val tvLevel: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_class) }
        val tvDistance: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_distance) }
        val tvState: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_state) }
        val tvTime: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_time) }
        val clContainer: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.cl_container) }
        val ivredBall: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_red_ball) }
        val ivGameIcon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_game_icon) }
        val tvRaceName: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_race_name) }

        override fun bindView(_itemView: View) {
            this.itemView = _itemView
        }
    }

    override fun bind(holder: RaceItemOtherHolder) {
        super.bind(holder)
        // If the weak context has been cleared, all text, badge and click wiring is skipped, but
        // the sendOutTheView timer further down still starts.
        mContext.get()?.let { context ->
            if (raceItem.haveGameTripleTrio == true) {
                holder.ivGameIcon.visibility = View.VISIBLE
            } else {
                holder.ivGameIcon.visibility = View.GONE
            }

            // Nulls become empty strings so the click handlers always receive non-null values;
            // coursecode is passed on as it is, possibly null.
            val venuecode = raceItem.venueCode ?: ""
            val trackCode = raceItem.trackCode ?: ""
            val course = raceItem.trackCourse ?: ""
            val coursecode = raceItem.courseCode
            val distance = raceItem.distance?.toString() ?: ""
            val raceName = raceItem.raceName ?: ""

            holder.tvNumber.text = "${raceItem.raceNo ?: ""}"
            holder.tvPlace.text = "${raceItem.venue ?: ""}"
            holder.tvRoadName.text = "${raceItem.trackCourse ?: ""}"
            holder.tvRoadName.setTextColor(StaticMethodObject.instance.getTrackDarkerColor(context, raceItem.trackCode))
            holder.tvRoadName.setOnClickListener {
                EventBus.getDefault().trackClick(
                        venuecode,
                        trackCode,
                        coursecode,
                        course)
            }

            // 馬類
            val classPrize = raceItem.classX ?: ""
            // The dimens are read in pixels and converted with pxToDP because setting textSize on
            // a TextView takes sp units; the minimum size is truncated to an Int for resizeText.
            val gerTxtSize = context.resources.getDimension(R.dimen.text_size_14pt).pxToDP(context)
            val minTxtSize = context.resources.getDimension(R.dimen.mini_text_size).pxToDP(context).toInt()
            holder.tvLevel.text = "$classPrize"
            holder.tvLevel.textSize = gerTxtSize
            // Posted so that it runs after layout, when width and height are no longer 0; it
            // starts from the 14pt size set just above.
            holder.tvLevel.post {
                JavaStaticMethod.resizeText(holder.tvLevel, classPrize, holder.tvLevel.width, holder.tvLevel.height, minTxtSize.toInt())
            }

            // For example, a distance of 1200 shows "1200" followed by the m string. A null
            // distance shows nothing, and the click below then sends an empty distance.
            if (raceItem.distance != null) {
                holder.tvDistance.text = "$distance" + context.getString(R.string.m)
            } else {
                holder.tvDistance.text = ""
            }
            holder.tvDistance.setOnClickListener {
                EventBus.getDefault().distanceClick(
                        venuecode,
                        trackCode,
                        coursecode,
                        distance,
                        course)
            }

            // 時間顯示及狀態
            holder.tvTime.text = "${raceItem.raceAt ?: ""}"
            handletheStatus(context, holder, raceItem)

            // 賽事名稱
            if (raceName.isEmpty()) {
                holder.tvRaceName.visibility = View.GONE
            } else {
                holder.tvRaceName.visibility = View.VISIBLE
                holder.tvRaceName.text = "$raceName"
            }

            // raceNo is read at click time, not bind time; a null becomes an empty string while
            // meetingNo falls back the same way.
            holder.clContainer.setOnClickListener {
                val raceNo = raceItem.raceNo?.toString() ?: ""
                EventBus.getDefault().startHorseListLive(
                        seasonCode,
                        meetingNo ?: "",
                        raceNo
                )
            }
        }

        // The old timer is disposed first so that a rebind does not stack intervals. With a 0
        // initial delay the message is posted at once, then every 100 ms on the computation
        // scheduler until unbind.
        if(sendOutTheView){
            dp?.dispose()
            dp = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .subscribeBy(
                            onError = {
                                it.printStackTrace()
                            },
                            onNext = {
                                EventBus.getDefault().post(ViewPassMessage(holder.ivredBall))
                            }
                    )
        }

    }

    private fun handletheStatus(context: Context, holder: RaceItemOtherHolder,
                                race: MettingRaceListRsponseObject.Data.Race) {
        // result and closed use the red background with whiteThree text, while named and declared
        // use green with greyishBrown. Any other status leaves the badge text, colours and any
        // running countdown as they were.
        when (race.status) {
            MettingRaceListRsponseObject.Data.Race.Status.result -> {
                timeCountD?.dispose()
                holder.tvState.setBackgroundResource(R.drawable.race_list_status_bg_red)
                holder.tvState.setTextColor(context.resources.getColor(R.color.whiteThree))
                holder.tvState.text = context.getString(R.string.result)
            }
            // Every branch except else disposes the previous countdown, so only named keeps a live
            // timer after this call.
            MettingRaceListRsponseObject.Data.Race.Status.named -> {
                holder.tvState.setBackgroundResource(R.drawable.race_list_status_bg_green)
                timeCountD?.dispose()
                // Set once right away so the badge is not blank. The interval below also emits at
                // tick 0, recomputing the same text.
                holder.tvState.text = StaticMethodObject.instance.getTimeDiffTring(context,race)
                // map runs on the computation thread and only the TextView write is moved to the
                // main thread; on error the subscription disposes itself and the text stops
                // updating.
                timeCountD = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                        .map {
                            StaticMethodObject.instance.getTimeDiffTring(context,race)
                        }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = {
                            it.printStackTrace()
                            if(timeCountD != null){
                                timeCountD!!.dispose()
                            }
                        },onNext = {
                          holder.tvState.text = it;
                        }
                        )
                holder.tvState.setTextColor(context.resources.getColor(R.color.greyishBrown))
            }
            MettingRaceListRsponseObject.Data.Race.Status.declared -> {
                timeCountD?.dispose()
                holder.tvState.setBackgroundResource(R.drawable.race_list_status_bg_green)
                holder.tvState.setTextColor(context.resources.getColor(R.color.greyishBrown))
                holder.tvState.text = context.getString(R.string.declared)
            }
            MettingRaceListRsponseObject.Data.Race.Status.closed -> {
                timeCountD?.dispose()
                holder.tvState.setBackgroundResource(R.drawable.race_list_status_bg_red)
                holder.tvState.setTextColor(context.resources.getColor(R.color.whiteThree))
                holder.tvState.text = context.getString(R.string.closed)
            }
            else -> {}
        }
    }

    /**
     * Disposing here stops both timers from writing to or posting views of a holder that Epoxy may
     * recycle; the next bind starts them again.
     */
    override fun unbind(holder: RaceItemOtherHolder) {
        super.unbind(holder)
        timeCountD?.dispose()
        dp?.dispose()
    }

}
