/*
 * Renders an Epoxy row that lists best-time entries as two parallel vertical columns: one for
 * runner numbers and horse names, one for times. On each bind, the holder's two LinearLayouts are
 * emptied. Then, for every entry, one name view and one time view are inflated and appended, so
 * the nth child of each column belongs to the same entry. The context is held weakly, and tapping
 * a name posts a horse click through the default EventBus.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.ExtensionFunction.isNumber
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class HorselistLiveBestTimeItemModel(
        context: Context,
        private var bestTimeItemList: List<RaceDetailResponse.Data.BestTime>) : EpoxyModelWithHolder<HorselistLiveBestTimeItemModel.HorselistLiveBestTimeItemHolder>() {

    var mContext = WeakReference<Context>(context)

    override fun createNewHolder(): HorselistLiveBestTimeItemHolder = HorselistLiveBestTimeItemHolder()

    override fun bind(holder: HorselistLiveBestTimeItemHolder) {
        super.bind(holder)


        // The holder and its columns can be bound again, so they are cleared first; without this,
        // a rebind would append a second copy of every entry.
        holder.llName.removeAllViews()
        holder.llTime.removeAllViews()

        // If the context has already been collected, nothing is inflated and both columns stay
        // empty.
        mContext.get()?.let { context ->
            bestTimeItemList.forEach { bestItem ->

                val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val framentLayout = vi.inflate(R.layout.best_time_item_name, holder.llName, false)
                holder.llName.addView(framentLayout)

                framentLayout?.let {
                    val tvNumber: TextView = framentLayout.findViewById(R.id.tv_number)
                    val tvName: TextView = framentLayout.findViewById(R.id.tv_name)
                    val ivCircle: ImageView = framentLayout.findViewById(R.id.iv_circle)

                    tvName.text = bestItem.horseName ?: ""

                    // A null or empty brand number leaves the name styled as not clickable, with a
                    // listener that does nothing; otherwise a tap posts the brand number.
                    if (bestItem.horseBrandNo.isNullOrEmpty()) {
                        tvName.setOnClickListener {  }
                        tvName.toUnEnableClickDisplay()
                    } else {
                        tvName.setOnClickListener {
                            EventBus.getDefault().horseClick(bestItem.horseBrandNo ?: "")
                        }
                        tvName.toEnableClickDisplay()
                    }

                    val runnerNo = bestItem.runnerNo ?: ""
                    // The circle shows only when runnerNo passes isNumber. INVISIBLE rather than
                    // GONE keeps its space, so names in rows without a number stay aligned.
                    if (runnerNo.isNumber()) {
                        ivCircle.visibility = View.VISIBLE
                    } else {
                        ivCircle.visibility = View.INVISIBLE
                    }
                    tvNumber.text = runnerNo
                }

                val vi1 = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Passing the parent with attachToRoot false lets the parent's layout params
                // apply; the view is then added explicitly so the order matches the name column.
                val framentLayout1 = vi1.inflate(R.layout.best_time_item_time, holder.llTime, false)
                holder.llTime.addView(framentLayout1)
                framentLayout1?.let {
                    val tvTime: TextView = framentLayout1.findViewById(R.id.tv_time)
                    tvTime.text = bestItem.bestTime ?: ""
                }
            }
        }
    }

    override fun getDefaultLayout(): Int = R.layout.horse_list_live_best_time_item_model_layout

    class HorselistLiveBestTimeItemHolder : EpoxyHolder() {

        lateinit var itemView: View

        /**
         * These lazy lookups need bindView to have set itemView first; earlier access throws
         * because itemView is lateinit. The first lookup is cached for the holder's lifetime.
         */
        val llName: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.ll_name) }
        val llTime: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.ll_time) }

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }

}
