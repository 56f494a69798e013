/*
 * Builds one Epoxy row that shows a jockey's overview: personal details, race counts, stakes won,
 * background, and five rows of stats with four columns each. The model keeps the context weakly
 * and the jockey data for its own life. Epoxy inflates the layout named by getDefaultLayout and
 * calls the holder's bindView before bind runs. bind then writes the fixed labels from string
 * resources, but only while the context is still alive, and writes the data values whether or not
 * it is. The holder stores the root view and looks up each child view lazily, on first use,
 * through that root.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.JockeyInfoResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.toMoney
import com.oblania.oblania18.R
import java.lang.ref.WeakReference

class JockeyDetailOverViewModel(context: Context, jockeyInfoData: JockeyInfoResponse.Data): EpoxyModelWithHolder<JockeyDetailOverViewModel.JockeyDetailOverViewHolder>() {
    /**
     * The context is held weakly. If it has been collected, bind skips every label and the age
     * value, leaving whatever text those views already had, but still writes the other value
     * fields.
     */
    private var mContext :WeakReference<Context>
    init {
        this.mContext = WeakReference(context)
    }
    /**
     * This is a nullable copy of the constructor argument, so every read in bind goes through safe
     * calls and falls back to placeholder text.
     */
    private var jockeyInfoData: JockeyInfoResponse.Data? = jockeyInfoData

    override fun createNewHolder(): JockeyDetailOverViewHolder {
        return JockeyDetailOverViewHolder()
    }

    override fun bind(holder: JockeyDetailOverViewHolder) {
        super.bind(holder)
        // Every label text and the age value need a live context, because all of them come from
        // string resources.
        mContext.get()?.let {
            holder?.tvOld?.setText(it.getString(R.string.year_old))
            holder?.tvCountry?.setText(it.getString(R.string.country))
            holder?.tvNameNumber?.setText(it.getString(R.string.first_3))
            holder?.tvAppearNumber?.setText(it.getString(R.string.number_race))
            holder?.tvWinMoney?.setText(it.getString(R.string.stakes_won))
            holder?.tvRaceTitle?.setText(it.getString(R.string.record))
            holder?.tvBigHeat?.setText(it.getString(R.string.fav))
            holder?.tvSuperCard?.setText(it.getString(R.string.trump_card))
            holder?.tvOverPound?.setText(it.getString(R.string.overweight))
            holder?.tvUpLevel?.setText(it.getString(R.string.upgrade))
            holder?.tvDownLevel?.setText(it.getString(R.string.downgrade))
            holder?.tvBackground?.setText(it.getString(R.string.background))

            // Age 0 is treated as unknown and shows "---". Any other non-null age, such as 34,
            // shows as the bare number "34" with no suffix, because the Elvis applies only to the
            // null case. A null age or null data falls back to text built from R.string.old.
            holder?.tvOldValue?.setText(
                if (jockeyInfoData?.age == 0) "---"
                else jockeyInfoData?.age?.toString() ?: "${""}${it.getString(R.string.old)}"

            )

        }



        // The country, which may be null, is handed unchanged to CheckNullEmptyTo___, and its
        // result is what the view shows.
        holder?.tvCountryValue?.setText(CheckNullEmptyTo___(jockeyInfoData?.country))
        // A null count or null data shows "---". A count of 0 shows "0", unlike the age field
        // above, which hides 0.
        holder?.tvNameNumberVale?.setText(jockeyInfoData?.placeCount?.toString() ?: "---")
        holder?.tvAppearNumberValue?.setText(jockeyInfoData?.raceCount?.toString() ?: "---")
        // totalStakes is formatted by toMoney only when it is non-null. Otherwise the field shows
        // "---".
        holder?.tvWinMoneyValue?.setText(jockeyInfoData?.totalStakes?.toMoney() ?: "---")
        // A background of exactly the string "0" is shown as "---". Every other value, including
        // null, goes through CheckNullEmptyTo___.
        holder?.tvBackgroundVal?.setText(

            if (jockeyInfoData?.background == "0"){
                "---"
            }else{
                CheckNullEmptyTo___(jockeyInfoData?.background?:null)
            }

        )

        // Each stat block below fills V1 to V4 in a fixed order: win, p2, p3, total. If a whole
        // block is null, such as favStat, all four of its cells show "---". A single null field
        // blanks only its own cell.
        holder?.tvBigHeatV1?.setText(jockeyInfoData?.favStat?.win?.toString() ?: "---")
        holder?.tvBigHeatV2?.setText(jockeyInfoData?.favStat?.p2?.toString() ?: "---")
        holder?.tvBigHeatV3?.setText(jockeyInfoData?.favStat?.p3?.toString() ?: "---")
        holder?.tvBigHeatV4?.setText(jockeyInfoData?.favStat?.total?.toString() ?: "---")


        // These are the trump-card stats, filled in the same win, p2, p3, total order as the block
        // above.
        holder?.tvSuperCardV1?.setText(jockeyInfoData?.trumpStat?.win?.toString() ?: "---")
        holder?.tvSuperCardV2?.setText(jockeyInfoData?.trumpStat?.p2?.toString() ?: "---")
        holder?.tvSuperCardV3?.setText(jockeyInfoData?.trumpStat?.p3?.toString() ?: "---")
        holder?.tvSuperCardV4?.setText(jockeyInfoData?.trumpStat?.total?.toString() ?: "---")

        // These are the overweight stats, using the same four-column mapping.
        holder?.tvOverPoundV1?.setText(jockeyInfoData?.overweightStat?.win?.toString() ?: "---")
        holder?.tvOverPoundV2?.setText(jockeyInfoData?.overweightStat?.p2?.toString() ?: "---")
        holder?.tvOverPoundV3?.setText(jockeyInfoData?.overweightStat?.p3?.toString() ?: "---")
        holder?.tvOverPoundV4?.setText(jockeyInfoData?.overweightStat?.total?.toString() ?: "---")

        // These are the upgrade stats. The order of the cells matches the column headers set by
        // the layout, so changing the order here would mislabel the columns.
        holder?.tvUpLevelV1?.setText(jockeyInfoData?.upgradeStat?.win?.toString() ?: "---")
        holder?.tvUpLevelV2?.setText(jockeyInfoData?.upgradeStat?.p2?.toString() ?: "---")
        holder?.tvUpLevelV3?.setText(jockeyInfoData?.upgradeStat?.p3?.toString() ?: "---")
        holder?.tvUpLevelV4?.setText(jockeyInfoData?.upgradeStat?.total?.toString() ?: "---")

        // These are the downgrade stats, using the same four-column mapping and the same "---"
        // fallback.
        holder?.tvDownLevelV1?.setText(jockeyInfoData?.downgradeStat?.win?.toString() ?: "---")
        holder?.tvDownLevelV2?.setText(jockeyInfoData?.downgradeStat?.p2?.toString() ?: "---")
        holder?.tvDownLevelV3?.setText(jockeyInfoData?.downgradeStat?.p3?.toString() ?: "---")
        holder?.tvDownLevelV4?.setText(jockeyInfoData?.downgradeStat?.total?.toString() ?: "---")

    }


    /**
     * Epoxy inflates this layout for the model. Every view ID the holder looks up must exist in
     * it, or findViewById returns null and the first use of that field fails.
     */
    override fun getDefaultLayout(): Int {
        return R.layout.jockey_detail_over_view_model_layout

    }

    /**
     * The holder caches view lookups for one inflated row. Epoxy calls bindView once with the root
     * view, and bind then reads the lazy fields.
     */
    class JockeyDetailOverViewHolder : EpoxyHolder() {
        /**
         * This must be set by bindView before any lazy field is read. Reading one earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var itemView :View
        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
        /**
         * Each lazy field runs findViewById once, on first access, and then reuses the result.
         * This is correct only as long as the holder stays tied to the same root view.
         */
        val tvOld: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_old)
        }

        /**
         * This is the value cell next to the age label. It is written only inside the context
         * check in bind.
         */
        val tvOldValue: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_old_value)
        }
        val tvCountry: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_country)
        }
        val tvCountryValue: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_country_value)
        }
        val rlNameCountry: RelativeLayout by lazy {
            itemView.findViewById<RelativeLayout>(R.id.rl_name_country)
        }
        val tvNameNumber: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_name_number)
        }
        val tvNameNumberVale: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_name_number_vale)
        }
        val tvAppearNumber: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_appear_number)
        }
        val tvAppearNumberValue: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_appear_number_value)
        }
        val tvWinMoney: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_win_money)
        }
        val tvWinMoneyValue: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_win_money_value)
        }
        val rlInf: LinearLayout by lazy {
            itemView.findViewById<LinearLayout>(R.id.rl_inf)
        }

        val tvRaceTitle: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_race_title)
        }
        val tvBigHeat: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_big_heat)
        }

        /**
         * V1 to V4 of a stat row receive win, p2, p3 and total in that order.
         */
        val tvBigHeatV1: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_big_heat_v1)
        }

        val tvBigHeatV2: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_big_heat_v2)
        }

        val tvBigHeatV3: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_big_heat_v3)
        }
        val tvBigHeatV4: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_big_heat_v4)
        }


        val tvSuperCard: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_super_card)
        }

        val tvSuperCardV1: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_super_card_v1)
        }
        val tvSuperCardV2: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_super_card_v2)
        }

        val tvSuperCardV3: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_super_card_v3)
        }

        val tvSuperCardV4: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_super_card_v4)
        }

        val tvOverPound: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_over_pound)
        }

        val tvOverPoundV1: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_over_pound_v1)
        }

        val tvOverPoundV2: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_over_pound_v2)
        }
        val tvOverPoundV3: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_over_pound_v3)
        }
        val tvOverPoundV4: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_over_pound_v4)
        }

        val tvUpLevel: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_up_level)
        }

        val tvUpLevelV1: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_up_level_v1)
        }
        val tvUpLevelV2: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_up_level_v2)
        }

        val tvUpLevelV3: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_up_level_v3)
        }

        val tvUpLevelV4: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_up_level_v4)
        }
        val tvDownLevel: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_down_level)
        }

        val tvDownLevelV1: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_down_level_v1)
        }
        val tvDownLevelV2: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_down_level_v2)
        }

        val tvDownLevelV3: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_down_level_v3)
        }

        val tvDownLevelV4: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_down_level_v4)
        }

        /**
         * This is the label cell for the background. Its text comes from R.string.background while
         * the context is alive.
         */
        val tvBackground: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_background)
        }

        /**
         * This is the value cell for the background. It gets "---" when the data holds "0", and
         * otherwise whatever CheckNullEmptyTo___ returns.
         */
        val tvBackgroundVal: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_background_val)
        }
        val llBackground: LinearLayout by lazy {
            itemView.findViewById<LinearLayout>(R.id.ll_background)
        }
        val flRecord: LinearLayout by lazy {
            itemView.findViewById<LinearLayout>(R.id.fl_record)
        }
    }
}
