/*
 * Shows a screen of draw statistics for one venue, track, optional course and distance. On view
 * creation it sets the toolbar title and column headers, wires the list adapter and shows a
 * progress bar. It then registers itself with the presenter and starts the request. The presenter
 * answers through displayBarrierStaticsInf or onError, and both hide the progress bar. Arguments
 * arrive as fragment args set through the generated builder in newInstance.
 */
package com.oblania.oblania18.Page.DrawStatisticsPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.oblania.oblania18.Adapter.DrawStaticsAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.DrawStaticHolder
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import kotlinx.android.synthetic.main.fragment_draw_statics.*

import org.kodein.di.generic.instance

class DrawStaticsFragment : MVPFragment<DrawStaticsContract.Presenter>(), DrawStaticsContract.View {
    /**
     * These overrides set how the shared top and bottom bars look for this screen.
     */
    override var topBarVisibility = View.VISIBLE
    override var topBarBackButtonVisibility = View.VISIBLE
    override var bottomBarVisibility = View.VISIBLE
    override var topBarColor: Int? = R.color.deepRed
    override var topBarBackButtonColor = BackButtonColor.WHITE
    override var topBarTitleTextColor: Int? = R.color.whiteThree

    /**
     * The presenter is resolved from the Kodein container on first use, not built here.
     */
    override val presenter: DrawStaticsContract.Presenter by instance()
    private lateinit var adapter: DrawStaticsAdapter

    @Arg
    var venueCode: String? = null

    @Arg
    var trackCode: String? = null

    /**
     * Only this argument may be absent; newInstance sets it through a builder setter rather than
     * the builder constructor.
     */
    @Arg(required = false)
    var courseCode: String? = null

    @Arg
    var distance: String? = null

    @Arg
    var trackCourse: String? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_draw_statics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            // For example, distance "1200" becomes "1200" plus the metre string, then fills
            // meeting_static; a null distance leaves only the unit.
            val actualDistance = (distance ?: "") + it.getString(R.string.m)
            (activity as MainActivity).setToolBarTitle(String.format(it.getString(R.string.meeting_static), actualDistance))
        }
        // Registering before the request means the presenter has a view to call back when results
        // arrive.
        presenter.setView(this)
        setHideAndShowBottomBarListener(rv_list)
        tv_gear.text = getString(R.string.draw)
        tv_battle_number.text = getString(R.string.runners)
        tv_gold.text = getString(R.string.win)
        tv_silver.text = getString(R.string.second)
        tv_bronze.text = getString(R.string.third)
        tv_win_rate.text = getString(R.string.win_p)
        tv_name_rate.text = getString(R.string.name_number)
        // The adapter gets trackCourse and courseCode at construction, before any data is set.
        adapter = DrawStaticsAdapter(trackCourse, courseCode)
        rv_list.adapter = adapter
        rv_list.layoutManager = LinearLayoutManager(context)
        // The progress bar stays visible until displayBarrierStaticsInf or onError hides it.
        pb.visibility = View.VISIBLE
        context?.let {
            // Null required args are sent as empty strings; courseCode is passed through as null.
            presenter.requestDrawStatisticsList(it, venueCode ?: "", trackCode ?: "", courseCode, distance ?: "")
        }
    }


    override fun onError(error: String) {
        pb.visibility = View.GONE
        // If the fragment has no context, the method returns after hiding the progress bar and
        // shows no dialog.
        StaticMethodObject.instance.showDialog(context?:return,"",error, null)
    }

    override fun displayBarrierStaticsInf(barrierStaticesResponseInf:DrawStaticHolder) {
        pb.visibility = View.GONE
        val winStatics = barrierStaticesResponseInf.static
        val maxWinPercentage = barrierStaticesResponseInf.maxwinP
        val maxPlacingPercentage = barrierStaticesResponseInf.maxPlacingP
        // The presenter's maxima go to the adapter first; the list then becomes the non-null
        // entries, or null when data or the list is missing.
        adapter.maxPlacingP = maxPlacingPercentage
        adapter.maxWinP = maxWinPercentage
        adapter.list = winStatics.data?.barrierStatistics?.filterNotNull()


    }

    companion object {
        fun newInstance(venueCode: String, trackCode: String, courseCode: String?, distance: String, trackCourse: String): DrawStaticsFragment {
            // The builder takes the required args in its own order, which differs from this
            // method's parameter order.
            return DrawStaticsFragmentBuilder(distance, trackCode, trackCourse, venueCode).courseCode(courseCode).build()
        }
    }
}
