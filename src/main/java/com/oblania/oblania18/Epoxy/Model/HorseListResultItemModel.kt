/*
 * Fills one row of a race result list from a single result record, as an Epoxy model. Epoxy calls
 * createNewHolder, then the holder's bindView stores the inflated row, and bind then writes texts,
 * dividend visibility, the racing colour image and click listeners through views the holder looks
 * up lazily. Clicks are handed to the default EventBus through extension functions. The row's list
 * position decides which dividend containers show and which colour the rank gets. Context is held
 * weakly, so the rank colour is skipped once it has been collected.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.startHorseDetailresultPage
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toMoney
import com.oblania.oblania18.ExtensionFunction.toStNdRdThString
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * A null result is allowed; every field then falls back to empty text, "-" or a hidden view. The
 * position is the row index read by the dividend containers and the rank colour.
 */
class HorseListResultItemModel(
        context: Context,
        private var result: RaceDetailResponse.Data.Result?,
        private val position: Int
) :
        EpoxyModelWithHolder<HorseListResultItemModel.HorseListItemModelHolder>() {
    /**
     * The weak reference keeps the model from holding the Context alive, so get() may return null
     * when bind runs.
     */
    var mContext = WeakReference(context)

    override fun bind(holder: HorseListItemModelHolder) {
        super.bind(holder)
        holder.tvRank.text = result?.finishPosition?.toStNdRdThString("en") ?: ""
        holder.tvNo.text = result?.runnerNo?.toString() ?: ""
        holder.tvName.text = result?.horseName ?: ""
        // A barrier of null or 0 shows "-"; for example barrierNo 5 shows "5".
        holder.tvClothNumber.text = if (result?.barrierNo == null || result?.barrierNo == 0) "-" else result?.barrierNo?.toString() ?: ""
        holder.tvPosition.text = CheckNullEmptyTo___(result?.lengthBehindWinner)
        holder.tvJockey.text = CheckNullEmptyTo___(result?.jockeyName)
        holder.tvTrainer.text = CheckNullEmptyTo___(result?.trainerName)

        // Dividends are hidden when missing or zero
        if (result?.winDividend != 0.0f) {
            if (result?.winDividend != null) {
                holder.tvW.text = result?.winDividend?.toMoney() ?: ""
                holder.tvW.visibility = View.VISIBLE
            } else {
                holder.tvW.visibility = View.GONE
            }
        } else {
            holder.tvW.visibility = View.GONE
        }
        if (result?.placeDividend != 0.0f) {
            if (result?.placeDividend != null) {
                holder.tvP.text = result?.placeDividend?.toMoney() ?:""
                holder.tvP.visibility = View.VISIBLE
            } else {
                holder.tvP.visibility = View.GONE
            }
        } else {
            holder.tvP.visibility = View.GONE
        }
        // Only the first row shows the win container, and only the first three rows show the place
        // container; INVISIBLE still reserves layout space, unlike the GONE used for the dividend
        // texts.
        holder.llWContainer.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
        holder.llPContainer.visibility = if (position < 3) View.VISIBLE else View.INVISIBLE
        // A missing image URL is passed to Glide as an empty string.
        GlideApp.with(holder.ivHorseCloth).load((result?.racingColorImgUrl) ?: "").into(holder.ivHorseCloth)
        // Both branches set a listener because holders are reused between rows; the empty listener
        // replaces one left by an earlier bind.
        if (result?.horseBrandNo.isNullOrEmpty().not()) {
            holder.tvName.setOnClickListener {
                // The brand number is read from result when the click happens, not when bind runs.
                result?.horseBrandNo?.let {
                    val bus: EventBus = EventBus.getDefault()
                    bus.horseClick(it)
                }
            }
            holder.tvName.toEnableClickDisplay()
        } else {
            holder.tvName.setOnClickListener {
            }
            holder.tvName.toUnEnableClickDisplay()
        }

        //進去到單場賽事
        val meetingNo = result?.meetingNo ?: ""
        val raceNo = result?.raceNo ?: ""
        val seasonCode = result?.seasonCode ?: ""
        val runnerNo = result?.runnerNo ?: 0
        val horseName = result?.horseName ?: ""
        // Expandable only when meetingNo and raceNo are non-blank and runnerNo is non-zero; a null
        // runnerNo counts as 0, so it gives false.
        val toExpandable = (result?.meetingNo.isNullOrBlank() || result?.raceNo.isNullOrBlank() || (result?.runnerNo?: 0) == 0).not()

        when (toExpandable) {
            true -> {
                // The values captured at bind time go to the detail page, with empty strings or 0
                // standing in for nulls.
                holder.rlContainer.setOnClickListener {
                    val bus: EventBus = EventBus.getDefault()
                    bus.startHorseDetailresultPage(meetingNo, raceNo, runnerNo,seasonCode, horseName)
                }
                holder.ivArrow.visibility = View.VISIBLE
            }
            false -> {
                holder.ivArrow.visibility = View.GONE
                // Clearing the listener stops a reused holder from opening the previous row's
                // detail page.
                holder.rlContainer.setOnClickListener(null)
            }
        }

        //            騎師點的進去
        result?.hkjcJockeyId?.let { jid ->
            holder.tvJockey.setOnClickListener {
                val bus: EventBus = EventBus.getDefault()
                bus.jockeyClick(jid)
            }
        }
//            練馬師點的進去
        result?.hkjcTrainerId?.let { tid ->
            holder.tvTrainer.setOnClickListener {
                val bus: EventBus = EventBus.getDefault()
                bus.traineClick(tid)
            }
        }

        //            騎師點的進去
        if (result?.hkjcJockeyId.isNullOrEmpty().not() && result?.jockeyName.isNullOrEmpty().not()) {
            holder.tvJockey.setTypeface(null, Typeface.BOLD)
            holder.tvJockey.setOnClickListener {
                val bus: EventBus = EventBus.getDefault()
                bus.jockeyClick(result?.hkjcJockeyId ?: "")
            }
        } else {
            holder.tvJockey.setTypeface(null, Typeface.NORMAL)
            holder.tvJockey.setOnClickListener {

            }
        }
//            練馬師點的進去
        if (result?.hkjcTrainerId.isNullOrEmpty().not() && result?.trainerName.isNullOrEmpty().not()) {
            holder.tvTrainer.setTypeface(null, Typeface.BOLD)
            holder.tvTrainer.setOnClickListener {
                val bus: EventBus = EventBus.getDefault()
                bus.traineClick(result?.hkjcTrainerId ?: "")
            }
        } else {
            holder.tvTrainer.setTypeface(null, Typeface.NORMAL)
            holder.tvTrainer.setOnClickListener {

            }
        }

        // If the Context has been collected, the rank keeps whatever colour the reused view last
        // had.
        mContext.get()?.let {
            holder.tvRank.setTextColor(getOrderColor(it, position))
        }


    }

    /**
     * Positions 0, 1 and 2 get their own order colours, and any other index, including a negative
     * one, gets the other colour; for example position 4 maps to order_other_color.
     */
    private fun getOrderColor(context: Context, position: Int): Int {
        return when (position) {
            0 -> context.resources.getColor(R.color.order_1_color)
            1 -> context.resources.getColor(R.color.order_2_color)
            2 -> context.resources.getColor(R.color.order_3_color)
            else -> context.resources.getColor(R.color.order_other_color)
        }
    }

    /**
     * Epoxy inflates this layout and passes it to the holder's bindView.
     */
    override fun getDefaultLayout(): Int {
        return R.layout.horse_list_item_model_layout
    }

    override fun createNewHolder(): HorseListResultItemModel.HorseListItemModelHolder {
        return HorseListItemModelHolder()
    }

    /**
     * Each view is found on first access and then cached for this holder, so bindView must run
     * before any property is read; otherwise the lateinit itemView throws.
     */
    class HorseListItemModelHolder : EpoxyHolder() {
        lateinit var itemView: View
        val rlContainer by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_container) }
        val tvRank by lazy { itemView.findViewById<TextView>(R.id.tv_rank) }
        val tvNo by lazy { itemView.findViewById<TextView>(R.id.tv_no) }
        val tvName by lazy { itemView.findViewById<TextView>(R.id.tv_name) }
        val ivCircle by lazy { itemView.findViewById<ImageView>(R.id.iv_circle) }
        val tvClothNumber by lazy { itemView.findViewById<TextView>(R.id.tv_cloth_number) }
        val ivBackground by lazy { itemView.findViewById<ImageView>(R.id.iv_background) }
        val tvPosition by lazy { itemView.findViewById<TextView>(R.id.tv_position) }
        val rlTitlePart by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_title_part) }
        val ivHorseCloth by lazy { itemView.findViewById<ImageView>(R.id.iv_horse_cloth) }
        val ivArrow by lazy { itemView.findViewById<ImageView>(R.id.iv_arrow) }
        val tvJockeyTitle by lazy { itemView.findViewById<TextView>(R.id.tv_jockey_title) }
        val tvJockey by lazy { itemView.findViewById<TextView>(R.id.tv_jockey) }
        val tvTrainerTitle by lazy { itemView.findViewById<TextView>(R.id.tv_trainer_title) }
        val tvTrainer by lazy { itemView.findViewById<TextView>(R.id.tv_trainer) }
        val tvW by lazy { itemView.findViewById<TextView>(R.id.tv_w) }
        val tvP by lazy { itemView.findViewById<TextView>(R.id.tv_p) }
        val llWContainer by lazy { itemView.findViewById<LinearLayout>(R.id.ll_w_container) }
        val llPContainer by lazy { itemView.findViewById<LinearLayout>(R.id.ll_p_container) }
        val rlBelowTitlePart by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_below_title_part) }
        /**
         * Epoxy calls this once with the inflated layout, before any bind on this holder.
         */
        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }
}
