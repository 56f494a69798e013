/*
 * Renders one horse's details as label and value text rows in an Epoxy list. The holder keeps the
 * root view handed to bindView, and each TextView is looked up lazily on first access, so bindView
 * must run before any field is read. bind fills the labels from string resources through a weakly
 * held Context and fills the values from the response data. It also makes the trainer value
 * clickable only when a trainer id exists, and a click posts that id through the default EventBus.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.HorseInfresponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toMoney
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class HorseInfModel(context: Context,
                    private val horseInfData: HorseInfresponse.Data
) : EpoxyModelWithHolder<HorseInfModel.HorseInfHolder>() {

    /**
     * Held weakly so the model does not keep the Context alive; once it has been collected, bind
     * skips every text update and only rewires the trainer click.
     */
    private val mContext = WeakReference(context)

    override fun createNewHolder(): HorseInfHolder {

        return HorseInfHolder()
    }

    override fun getDefaultLayout(): Int {
        return R.layout.horse_inf_moedl_layout
    }

    class HorseInfHolder : EpoxyHolder() {

        /**
         * Set only in bindView; reading any view field before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var itemView: View

        /**
         * Each lazy lookup runs once and is then cached, so every field stays tied to the first
         * itemView this holder was bound to.
         */
        val tvBrand: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_brand) }
        val tvBrandValue: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_brand_value) }

        val tvCoatColor: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_coat_color) }
        val tvCoatColorValue: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_coat_color_value) }

        val tvBirth: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_birth) }
        val tvBirthValue: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_birth_value) }

        val tvWeight: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_weight) }
        val tvWeightValue: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_weight_value) }

        val tvTrainer: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_trainer) }
        val tvTrainerValue: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_trainer_value) }

        val totalMoney: TextView by lazy { itemView.findViewById<TextView>(R.id.total_money) }
        val totalMoneyValue: TextView by lazy { itemView.findViewById<TextView>(R.id.total_money_value) }

        val tvSex: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_sex) }
        val tvSexValue: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_sex_value) }

        val tvOld: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_old) }
        val tvOldValue: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_old_value) }

        val tvHost: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_host) }
        val tvHostValue: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_host_value) }

        val tvScore: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_score) }
        val tvScoreValue: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_score_value) }


        override fun bindView(itemView: View) {
            this.itemView = itemView

        }

    }

    override fun bind(holder: HorseInfHolder) {
        super.bind(holder)

        // All label and value text depends on the Context, because the labels come from resources
        // and the age suffix is also a resource string.
        mContext.get()?.let {
            holder.tvBrand.text = it.getString(R.string.horse_brand_number)
            holder.tvCoatColor.text = it.getString(R.string.skin_color)
            holder.tvBirth.text = it.getString(R.string.country_of_origin)
            holder.tvWeight.text = it.getString(R.string.horse_weight)
            holder.tvTrainer.text = it.getString(R.string.trainer_)
            holder.totalMoney.text = it.getString(R.string.total_stakes_)
            holder.tvSex.text = it.getString(R.string.sex_)
            holder.tvOld.text = it.getString(R.string.horse_old_)
            holder.tvHost.text = it.getString(R.string.owner_)
            holder.tvScore.text = it.getString(R.string.rating_)

            holder.tvBrandValue.text = CheckNullEmptyTo___(horseInfData.horseBrandNo)
            holder.tvCoatColorValue.text = CheckNullEmptyTo___(horseInfData.color)
            holder.tvBirthValue.text = CheckNullEmptyTo___(horseInfData.country)
            holder.tvWeightValue.text = CheckNullEmptyTo___(horseInfData.weightRange)
            holder.tvTrainerValue.text = CheckNullEmptyTo___(horseInfData.trainerName)
            // A null totalStakes shows "---"; any other value is formatted by toMoney.
            holder.totalMoneyValue.text = horseInfData.totalStakes?.toMoney() ?: "---"
            holder.tvSexValue.text = CheckNullEmptyTo___(horseInfData.sex)

            // An age of 0 is treated as unknown and shows "---". Otherwise the number is followed
            // by the R.string.old text, so an age of 5 gives "5" plus that suffix.
            holder.tvOldValue.text = if (horseInfData.age == 0) {
                "---"
            } else {
                (horseInfData.age?.toString() ?: "---") + it.getString(R.string.old)
            }

            holder.tvHostValue.text = CheckNullEmptyTo___(horseInfData.ownerName)
            holder.tvScoreValue.text = CheckNullEmptyTo___(horseInfData.ratingRange)

        }

        // Recycled holders can carry a listener from an earlier horse, so both branches set a
        // listener and a display state rather than leaving the previous ones in place.
        if (horseInfData.hkjcTrainerId.isNullOrEmpty()) {
            // An empty listener replaces any earlier one and turns off the trainer navigation for
            // this horse.
            holder.tvTrainerValue.setOnClickListener { }
            holder.tvTrainerValue.toUnEnableClickDisplay()
        } else {
            holder.tvTrainerValue.setOnClickListener {
                // The id is read again when the click happens, and traineClick on the default
                // EventBus receives it only if it is still non-null.
                horseInfData.hkjcTrainerId?.let { it1 -> EventBus.getDefault().traineClick(it1) }
            }
            holder.tvTrainerValue.toEnableClickDisplay()
        }
    }
}
