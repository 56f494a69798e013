/*
 * Epoxy model for one past race of a horse. bind turns each missing RaceRecord field into an empty
 * string and fills the date, the venue line and the position from lazily found views. Tapping the
 * row container calls the startHorseDetailresultPage extension on the default EventBus with that
 * record's meeting, race and runner numbers. The Context is held weakly, and bind does nothing if
 * it has been collected.
 */
package com.oblania.oblania18.Epoxy.Model.HorseDetailTodaySlideModule

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.RaceRunnerResponse
import com.oblania.oblania18.ExtensionFunction.startHorseDetailresultPage
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class RaceResultItemModule(context: Context, private var raceRecord: RaceRunnerResponse.Data.RaceRecord, private var horseName: String ?) : EpoxyModelWithHolder<RaceResultItemModule.ItemHolder>() {

    var mContext = WeakReference(context)

    override fun createNewHolder(): ItemHolder {
        return ItemHolder()
    }

    override fun bind(holder: ItemHolder) {
        super.bind(holder)
        // The distance unit comes from a string resource and so needs a live Context; if the weak
        // reference is cleared, the row's views keep whatever text and click listener they had
        // before.
        mContext.get()?.let {
            val date = raceRecord.raceDate ?: ""
            val place = raceRecord.venue ?: ""
            val lane = raceRecord.trackCourse ?: ""
            // distance followed by its unit
            val distance = (raceRecord.distance?.toString() ?: "") + it.getString(R.string.m)
            val result = raceRecord.position ?: ""

            holder.tvDate.text = date
            // Venue A, course B and distance 1200 give "A B 1200" followed by the unit string;
            // missing parts still leave their separating spaces.
            holder.tvPlace.text = place + " " + lane + " " + distance
            holder.tvResult.text = result
            holder.rlContainer.setOnClickListener {
                // A null meeting or race number becomes an empty string, a null runner number
                // becomes 0 and a null horse name becomes an empty string, while seasonCode is
                // passed as it is.
                EventBus.getDefault().startHorseDetailresultPage(raceRecord.meetingNo?.toString() ?: "", raceRecord.raceNo?.toString() ?: "", raceRecord.runnerNo ?: 0, raceRecord.seasonCode, horseName ?: "")
            }
        }
    }

    override fun getDefaultLayout(): Int {
        return R.layout.horse_detail_today_slide_race_result_item_module_layout
    }

    class ItemHolder : EpoxyHolder() {
        lateinit var itemView: View

        val tvDate by lazy {
            itemView.findViewById<TextView>(R.id.tv_date)
        }

        val tvPlace by lazy {
            itemView.findViewById<TextView>(R.id.tv_place)
        }

        val tvResult by lazy {
            itemView.findViewById<TextView>(R.id.tv_result)
        }

        val ivArrow by lazy {
            itemView.findViewById<ImageView>(R.id.iv_arrow)
        }

        val rlContainer by lazy {
            itemView.findViewById<RelativeLayout>(R.id.rl_container)
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }
}
