/*
 * Shows a trainer's statistics table of five rows (fav, trump card, overweight, upgrade,
 * downgrade), each with four figures taken from the win, p2, p3 and total fields of the matching
 * stat in a TrainerStaticsResponse.Data. newInstance stores that data as a fragment argument
 * through the generated builder, and onCreateView inflates the layout. onViewCreated then sets the
 * row labels from string resources, turns each figure into text with a "---" fallback, and writes
 * it into its cell.
 */
package com.oblania.oblania18.Page.TrainerDetailRecordPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.TrainerStaticsResponse
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.R

@FragmentWithArgs
class TrainerDetailRecordFragment : MyBaseFragment() {

    companion object {
        /**
         * Build the fragment here rather than with the constructor, so the data goes into the
         * fragment's arguments and not only into a field.
         */
        fun newInstance(
            trainerStaticsData: TrainerStaticsResponse.Data
        ): TrainerDetailRecordFragment {
            return TrainerDetailRecordFragmentBuilder(
                trainerStaticsData
            ).build()
        }
    }

    /**
     * Filled from the arguments, not set by hand; it is nullable, so every read below goes through
     * safe calls.
     */
    @Arg
    var trainerStaticsData: TrainerStaticsResponse.Data? = null


    /**
     * Set to false for this fragment; what the flag does is decided in MyBaseFragment.
     */
    override var enableToSetTheTopBarAndBottomBar: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_trainer_detail_record, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The labels are set only while a context is present; without one the headers keep the
        // layout's text, but the value cells below are still filled.
        context?.let {context ->
            requireView().findViewById<LightTextView>(R.id.tv_big_heat).text = context.getString(R.string.fav)
            requireView().findViewById<LightTextView>(R.id.tv_super_card).text = context.getString(R.string.trump_card)
            requireView().findViewById<LightTextView>(R.id.tv_over_pound).text = context.getString(R.string.overweight)
            requireView().findViewById<LightTextView>(R.id.tv_up_level).text = context.getString(R.string.upgrade)
            requireView().findViewById<LightTextView>(R.id.tv_down_level).text = context.getString(R.string.downgrade)
        }



        // Any null along the chain gives "---": no data, no favStat, or a null win all give "---",
        // while a win of 3 gives "3". Within each row, V1 to V4 hold win, p2, p3 and total.
        val bigHeatV1 = trainerStaticsData?.favStat?.win?.toString() ?: "---"
        val bigHeatV2 = trainerStaticsData?.favStat?.p2?.toString() ?: "---"
        val bigHeatV3 = trainerStaticsData?.favStat?.p3?.toString() ?: "---"
        val bigHeatV4 = trainerStaticsData?.favStat?.total?.toString() ?: "---"

        val superCardV1 = trainerStaticsData?.trumpStat?.win?.toString() ?: "---"
        val superCardV2 = trainerStaticsData?.trumpStat?.p2?.toString() ?: "---"
        val superCardV3 = trainerStaticsData?.trumpStat?.p3?.toString() ?: "---"
        val superCardV4 = trainerStaticsData?.trumpStat?.total?.toString() ?: "---"

        val overPoundV1 = trainerStaticsData?.overweightStat?.win?.toString() ?: "---"
        val overPoundV2 = trainerStaticsData?.overweightStat?.p2?.toString() ?: "---"
        val overPoundV3 = trainerStaticsData?.overweightStat?.p3?.toString() ?: "---"
        val overPoundV4 = trainerStaticsData?.overweightStat?.total?.toString() ?: "---"

        val upLevelV1 = trainerStaticsData?.upgradeStat?.win?.toString() ?: "---"
        val upLevelV2 = trainerStaticsData?.upgradeStat?.p2?.toString() ?: "---"
        val upLevelV3 = trainerStaticsData?.upgradeStat?.p3?.toString() ?: "---"
        val upLevelV4 = trainerStaticsData?.upgradeStat?.total?.toString() ?: "---"

        val downLevelV1 = trainerStaticsData?.downgradeStat?.win?.toString() ?: "---"
        val downLevelV2 = trainerStaticsData?.downgradeStat?.p2?.toString() ?: "---"
        val downLevelV3 = trainerStaticsData?.downgradeStat?.p3?.toString() ?: "---"
        val downLevelV4 = trainerStaticsData?.downgradeStat?.total?.toString() ?: "---"


        // Each cell ID is the row's name plus _v1 to _v4, in the same order as the values. If an
        // ID is missing from the inflated layout, the lookup finds no view and setting text fails
        // at runtime.
        requireView().findViewById<LightTextView>(R.id.tv_big_heat_v1).text = bigHeatV1
        requireView().findViewById<LightTextView>(R.id.tv_big_heat_v2).text = bigHeatV2
        requireView().findViewById<LightTextView>(R.id.tv_big_heat_v3).text = bigHeatV3
        requireView().findViewById<LightTextView>(R.id.tv_big_heat_v4).text = bigHeatV4

        requireView().findViewById<LightTextView>(R.id.tv_super_card_v1).text = superCardV1
        requireView().findViewById<LightTextView>(R.id.tv_super_card_v2).text = superCardV2
        requireView().findViewById<LightTextView>(R.id.tv_super_card_v3).text = superCardV3
        requireView().findViewById<LightTextView>(R.id.tv_super_card_v4).text = superCardV4

        requireView().findViewById<LightTextView>(R.id.tv_over_pound_v1).text = overPoundV1
        requireView().findViewById<LightTextView>(R.id.tv_over_pound_v2).text = overPoundV2
        requireView().findViewById<LightTextView>(R.id.tv_over_pound_v3).text = overPoundV3
        requireView().findViewById<LightTextView>(R.id.tv_over_pound_v4).text = overPoundV4

        requireView().findViewById<LightTextView>(R.id.tv_up_level_v1).text = upLevelV1
        requireView().findViewById<LightTextView>(R.id.tv_up_level_v2).text = upLevelV2
        requireView().findViewById<LightTextView>(R.id.tv_up_level_v3).text = upLevelV3
        requireView().findViewById<LightTextView>(R.id.tv_up_level_v4).text = upLevelV4

        // The downgrade row is the last one and follows the same order and fallback as the rows
        // above.
        requireView().findViewById<LightTextView>(R.id.tv_down_level_v1).text = downLevelV1
        requireView().findViewById<LightTextView>(R.id.tv_down_level_v2).text = downLevelV2
        requireView().findViewById<LightTextView>(R.id.tv_down_level_v3).text = downLevelV3
        requireView().findViewById<LightTextView>(R.id.tv_down_level_v4).text = downLevelV4
    }


}
