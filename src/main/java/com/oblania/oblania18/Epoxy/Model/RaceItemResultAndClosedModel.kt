/*
 * Fills one Epoxy row for a race that has a result or is closed, taking every value from the race
 * object: status label, race number, venue, a track course coloured by track code, class text
 * shrunk to fit, distance, first-four horse links and race name. Taps on the track course, the
 * distance and the whole row are handed to EventBus extension helpers, not handled here. When
 * sendOutTheView is true, bind also starts a poll that posts the red ball image view each time its
 * screen position changes, and unbind stops it. The poll handle and the last-seen coordinates are
 * model fields, shared by every holder this model binds.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.R
import com.oblania.oblania18.DataClass.EventBusMessage.ViewPassMessage
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.ExtensionFunction.distanceClick
import com.oblania.oblania18.ExtensionFunction.getXYArrayrelativeToScreen
import com.oblania.oblania18.ExtensionFunction.pxToDP
import com.oblania.oblania18.ExtensionFunction.startHorseListLive
import com.oblania.oblania18.ExtensionFunction.trackClick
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
 * The context is held only through a weak reference, and the extra ids feed the click events sent
 * from bind.
 */
class RaceItemResultAndClosedModel(
        context: Context,
        private var raceItem: MettingRaceListRsponseObject.Data.Race,
        private var seasonCode: String?,
        private var meetingNo: String?,
        private val sendOutTheView: Boolean
) : EpoxyModelWithHolder<RaceItemResultAndClosedModel.RaceItemHolder>() {

    /**
     * Keeps only the root view and looks up each child on first access, so bindView must run
     * before any field is read, or the lateinit itemView throws.
     */
    class RaceItemHolder : EpoxyHolder() {
        lateinit var itemView: View
        val tvNumber by lazy { itemView.findViewById<TextView>(R.id.tv_number) }
        val tvPlace by lazy { itemView.findViewById<TextView>(R.id.tv_place) }
        val tvRoadName by lazy { itemView.findViewById<TextView>(R.id.tv_roadName) }
        val tvLevel by lazy { itemView.findViewById<TextView>(R.id.tv_level) }
        val tvDistance by lazy { itemView.findViewById<TextView>(R.id.tv_distance) }
        val tvState by lazy { itemView.findViewById<TextView>(R.id.tv_state) }
        val tvHorseName by lazy { itemView.findViewById<TextView>(R.id.tv_horse_name) }
        val clContainer by lazy { itemView.findViewById<ConstraintLayout>(R.id.cl_container) }
        val clRedBall by lazy { itemView.findViewById<ConstraintLayout>(R.id.cl_red_ball) }
        val ivredBall by lazy { itemView.findViewById<ImageView>(R.id.iv_red_ball) }
        val tvRaceName by lazy { itemView.findViewById<TextView>(R.id.tv_race_name) }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

    }

    /**
     * Handle of the position poll, disposed before a new poll starts in bind and again in unbind.
     */
    private var dp: Disposable? = null
    /**
     * The -1 start values make the first tick post unless the ball sits at (-1, -1); bind does not
     * reset them, so after a rebind a post happens only if the position differs from the last one
     * seen.
     */
    private var oldX : Int = -1
    private var oldY : Int = -1

    /**
     * If this context has been collected, bind skips all text and listener setup but still starts
     * the poll when sendOutTheView is set.
     */
    private val mContext: WeakReference<Context> = WeakReference(context)

    override fun createNewHolder(): RaceItemHolder {
        return RaceItemHolder()
    }

    override fun bind(holder: RaceItemHolder) {
        super.bind(holder)
        mContext.get()?.run {
            // Only result and closed set the state label; any other status or a null status leaves
            // whatever text the recycled view already shows.
            raceItem.status?.run {
                when (this) {
                    //賽果
                    MettingRaceListRsponseObject.Data.Race.Status.result -> {
                        holder.tvState.text = getString(R.string.result)
                    }
                    MettingRaceListRsponseObject.Data.Race.Status.closed -> {
                        holder.tvState.text = getString(R.string.closed)
                    }
                    else -> {}
                }
            }

            // Null fields become empty strings here so the click lambdas below capture non-null
            // values; courseCode stays nullable.
            val venueCode = raceItem.venueCode ?: ""
            val trackCode = raceItem.trackCode ?: ""
            val trackCourse = raceItem.trackCourse ?: ""

            val courseCode = raceItem.courseCode
            val distance = raceItem.distance?.toString() ?: ""
            val raceName = raceItem.raceName ?: ""

            holder.tvNumber.text = raceItem.raceNo?.toString() ?: ""

            holder.tvPlace.text = raceItem.venue ?: ""

            holder.tvRoadName.text = raceItem.trackCourse ?: ""
            holder.tvRoadName.setTextColor(StaticMethodObject.getInstance().getTrackDarkerColor(this, raceItem.trackCode))
            holder.tvRoadName.setOnClickListener {
                EventBus.getDefault().trackClick(
                        venueCode = venueCode,
                        trackCode = trackCode,
                        courseCode = courseCode,
                        trackCourse = trackCourse
                )
            }

            val classX = raceItem.classX ?: ""

            // Both sizes go through pxToDP, and setTextSize with one argument reads the value as
            // sp; miniText is cut to an Int for resizeText.
            val maxText = resources.getDimension(R.dimen.text_size_14pt).pxToDP(this)
            val miniText = resources.getDimension(R.dimen.mini_text_size).pxToDP(this).toInt()
            holder.tvLevel.text = classX
            holder.tvLevel.setTextSize(maxText)
            // Posting waits until layout has run, so the width and height passed to resizeText are
            // measured sizes, not the zero of an unlaid view.
            holder.tvLevel.post {
                JavaStaticMethod.resizeText(holder.tvLevel, classX, holder.tvLevel.width, holder.tvLevel.height, miniText)
            }


            // The text is the number followed by the m string, so a distance of 1200 shows "1200"
            // plus that unit.
            if (raceItem.distance != null) {
                holder.tvDistance.text =
                        raceItem.distance.toString().plus(getString(R.string.m))
                holder.tvDistance.setOnClickListener {
                    EventBus.getDefault().distanceClick(
                            venueCode = venueCode,
                            trackCode = trackCode,
                            courseCode = courseCode,
                            distance = distance,
                            trackCourse = trackCourse
                    )
                }
            } else {
                holder.tvDistance.text = ""
                // This empty listener replaces the one a recycled row may still hold, so a tap no
                // longer sends an older race's distance.
                holder.tvDistance.setOnClickListener {
                }
            }


            // The filtered list only decides visibility; the shown text comes from
            // firstFourSpannableString, and LinkMovementMethod lets its clickable spans react to
            // taps.
            val firstFour = raceItem.firstFour?.filterNotNull()
                    ?: mutableListOf()


            if (firstFour.isEmpty()) {
                holder.tvHorseName.visibility = View.GONE
            } else {
                holder.tvHorseName.visibility = View.VISIBLE
                holder.tvHorseName.movementMethod = LinkMovementMethod.getInstance()
                holder.tvHorseName.setText(raceItem.firstFourSpannableString, TextView.BufferType.SPANNABLE)
            }
            if (raceName.isEmpty()) {
                holder.tvRaceName.visibility = View.GONE
            } else {
                holder.tvRaceName.visibility = View.VISIBLE
                holder.tvRaceName.text = raceName
            }
            // The race number is read when the tap happens, and a missing meeting or race number
            // is sent as an empty string.
            holder.clContainer.setOnClickListener {
                val raceNo = raceItem.raceNo
                val strRaceNo = raceNo?.toString()
                EventBus.getDefault().startHorseListLive(
                        seasonCode = seasonCode,
                        meetingNo = meetingNo ?: "",
                        raceNo = strRaceNo ?: ""
                )
            }


        }


        // Only when sendOutTheView is set, the red ball's screen position is checked every 100 ms
        // from the first tick onward. Ticks run on the main thread because the view is read there.
        // The subscription lives until unbind disposes it or a later bind replaces it.
        if (sendOutTheView) {
            dp?.dispose()

            // Poll the red ball's screen position and post the view whenever it moves
            dp = Observable.interval(0, 100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                            onError = {
                                it.printStackTrace()
                            },
                            onNext = {

                                val loc = holder.clRedBall.getXYArrayrelativeToScreen()

                                if (loc[0] != oldX || loc[1] != oldY) {
                                    oldX = loc[0]
                                    oldY = loc[1]
                                    // The message carries the ImageView itself, not its
                                    // coordinates.
                                    EventBus.getDefault().post(ViewPassMessage(view = holder.ivredBall))
                                }

                            }
                    )
        }

    }

    /**
     * Only the poll is stopped here; the click listeners and stored coordinates stay until the
     * next bind.
     */
    override fun unbind(holder: RaceItemHolder) {
        super.unbind(holder)
        dp?.dispose()
    }

    /**
     * Epoxy inflates this layout, and bindView hands its root to the holder.
     */
    override fun getDefaultLayout(): Int {
        return R.layout.race_item_result_layout
    }
}
