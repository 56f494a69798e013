/*
 * Shows a jockey's statistics as a grid of five rows (fav, trump card, overweight, upgrade and
 * downgrade), each with four cells for win, p2, p3 and total. The statistics object travels in the
 * fragment arguments through the generated builder and ends up in jockeyStaticsData. Once the
 * layout is inflated, onViewCreated fills the row labels from string resources and then each
 * number cell. Any missing value falls back to "---". Nothing is cached: each view creation
 * rereads the field and rewrites every cell.
 */
package com.oblania.oblania18.Page.JockeyDetailRecordPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.JockeyStaticsReturn
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.R

@FragmentWithArgs
class JockeyDetailRecordFragment : MyBaseFragment() {

    companion object {
        /**
         * Goes through the generated builder so the data is stored in the arguments bundle, which
         * the framework keeps when it recreates the fragment, rather than only in a field.
         */
        fun newInstance(jockeyStaticsData: JockeyStaticsReturn.Data): JockeyDetailRecordFragment {
            return JockeyDetailRecordFragmentBuilder(jockeyStaticsData).build()
        }
    }

    /**
     * Nullable because it is filled from the arguments after construction; until then, or if it is
     * absent, every number cell shows "---".
     */
    @Arg
    var jockeyStaticsData: JockeyStaticsReturn.Data? = null

    override var enableToSetTheTopBarAndBottomBar: Boolean = false

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself; attaching here would fail when it is added again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_jockey_detail_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Labels are set only when a context is attached; otherwise they keep the layout's text,
        // while the numbers below are still written.
        context?.let{
            requireView().findViewById<LightTextView>(R.id.tv_big_heat).text = it.getString(R.string.fav)
            requireView().findViewById<LightTextView>(R.id.tv_super_card).text = it.getString(R.string.trump_card)
            requireView().findViewById<LightTextView>(R.id.tv_over_pound).text = it.getString(R.string.overweight)
            requireView().findViewById<LightTextView>(R.id.tv_up_level).text = it.getString(R.string.upgrade)
            requireView().findViewById<LightTextView>(R.id.tv_down_level).text = it.getString(R.string.downgrade)
        }
        // Each cell is the value's toString, or "---" when the data, its category object or the
        // field is null; for example, favStat.win = 3 gives "3", while a null favStat turns all
        // four fav cells into "---".
        val bigheat_v1 = jockeyStaticsData?.favStat?.win?.toString() ?: "---"
        val bigheat_v2 = jockeyStaticsData?.favStat?.p2?.toString() ?: "---"
        val bigheat_v3 = jockeyStaticsData?.favStat?.p3?.toString() ?: "---"
        val bigheat_v4 = jockeyStaticsData?.favStat?.total?.toString() ?: "---"
        val supercard_v1 = jockeyStaticsData?.trumpStat?.win?.toString() ?: "---"
        val supercard_v2 = jockeyStaticsData?.trumpStat?.p2?.toString() ?: "---"
        val supercard_v3 = jockeyStaticsData?.trumpStat?.p3?.toString() ?: "---"
        val supercard_v4 = jockeyStaticsData?.trumpStat?.total?.toString() ?: "---"
        val overpound_v1 = jockeyStaticsData?.overweightStat?.win?.toString() ?: "---"
        val overpound_v2 = jockeyStaticsData?.overweightStat?.p2?.toString() ?: "---"
        val overpound_v3 = jockeyStaticsData?.overweightStat?.p3?.toString() ?: "---"
        val overpound_v4 = jockeyStaticsData?.overweightStat?.total?.toString() ?: "---"
        val uplevel_v1 = jockeyStaticsData?.upgradeStat?.win?.toString() ?: "---"
        val uplevel_v2 = jockeyStaticsData?.upgradeStat?.p2?.toString() ?: "---"
        val uplevel_v3 = jockeyStaticsData?.upgradeStat?.p3?.toString() ?: "---"
        val uplevel_v4 = jockeyStaticsData?.upgradeStat?.total?.toString() ?: "---"
        val downlevel_v1 = jockeyStaticsData?.downgradeStat?.win?.toString() ?: "---"
        val downlevel_v2 = jockeyStaticsData?.downgradeStat?.p2?.toString() ?: "---"
        val downlevel_v3 = jockeyStaticsData?.downgradeStat?.p3?.toString() ?: "---"
        val downlevel_v4 = jockeyStaticsData?.downgradeStat?.total?.toString() ?: "---"
        // The tv_big_heat cells take the favStat values, tv_super_card trumpStat, tv_over_pound
        // overweightStat, tv_up_level upgradeStat and tv_down_level downgradeStat; v1 to v4 hold
        // win, p2, p3 and total in that order.
        requireView().findViewById<LightTextView>(R.id.tv_big_heat_v1).text = bigheat_v1
        requireView().findViewById<LightTextView>(R.id.tv_big_heat_v2).text = bigheat_v2
        requireView().findViewById<LightTextView>(R.id.tv_big_heat_v3).text = bigheat_v3
        requireView().findViewById<LightTextView>(R.id.tv_big_heat_v4).text = bigheat_v4
        requireView().findViewById<LightTextView>(R.id.tv_super_card_v1).text = supercard_v1
        requireView().findViewById<LightTextView>(R.id.tv_super_card_v2).text = supercard_v2
        requireView().findViewById<LightTextView>(R.id.tv_super_card_v3).text = supercard_v3
        requireView().findViewById<LightTextView>(R.id.tv_super_card_v4).text = supercard_v4
        requireView().findViewById<LightTextView>(R.id.tv_over_pound_v1).text = overpound_v1
        requireView().findViewById<LightTextView>(R.id.tv_over_pound_v2).text = overpound_v2
        requireView().findViewById<LightTextView>(R.id.tv_over_pound_v3).text = overpound_v3
        requireView().findViewById<LightTextView>(R.id.tv_over_pound_v4).text = overpound_v4
        requireView().findViewById<LightTextView>(R.id.tv_up_level_v1).text = uplevel_v1
        requireView().findViewById<LightTextView>(R.id.tv_up_level_v2).text = uplevel_v2
        requireView().findViewById<LightTextView>(R.id.tv_up_level_v3).text = uplevel_v3
        requireView().findViewById<LightTextView>(R.id.tv_up_level_v4).text = uplevel_v4
        requireView().findViewById<LightTextView>(R.id.tv_down_level_v1).text = downlevel_v1
        requireView().findViewById<LightTextView>(R.id.tv_down_level_v2).text = downlevel_v2
        requireView().findViewById<LightTextView>(R.id.tv_down_level_v3).text = downlevel_v3
        requireView().findViewById<LightTextView>(R.id.tv_down_level_v4).text = downlevel_v4
    }
}
