/*
 * Shows one race's detail in a vertical Epoxy list and the meeting's races in a horizontal,
 * snapping list. When its view is created, it binds itself to the injected presenter and wires
 * both lists. It then starts scroll listening and requests the race named in its arguments. The
 * display callbacks fill the lists. Those callbacks and onError also hide the progress bar that
 * each request shows.
 */
package com.oblania.oblania18.Page.HorseListResultPage_no_use

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.oblania.oblania18.Adapter.RaceAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.Epoxy.Controler.HorseResultController
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.SnapHelper.CustomSnapHelper
import com.oblania.oblania18.Util.StaticMethodObject
import kotlinx.android.synthetic.main.fragment_horse_list_result.*
import kotlinx.android.synthetic.main.fragment_horse_list_result.view.*
import org.kodein.di.generic.instance

class HorseListResultFragment : MVPFragment<HorseListResultContract.Presenter>(), HorseListResultContract.View {
    /**
     * Resolved through Kodein by the instance() delegate. setView is called first in
     * onViewCreated, ahead of the scroll and request calls.
     */
    override val presenter: HorseListResultContract.Presenter by instance()

    override var topBarVisibility: Int = View.VISIBLE
    override var topBarIndexButtonVisibility: Int = View.VISIBLE
    override var topBarBackButtonVisibility: Int = View.VISIBLE
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE
    override var topBarColor: Int? = R.color.deepRed
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var bottomBarVisibility: Int = View.VISIBLE
    /**
     * Stays null if the fragment had no context when the view was created, and then displayResult
     * drops what it is given.
     */
    private var verticalController: HorseResultController? = null
    private var raceAdapter: RaceAdapter? = null

    //Arguments
    @Arg var meetingNo: String? = null
    @Arg var raceNo: String? = null
    @Arg(required = false) var seasonCode: String? = null

    companion object {
        /**
         * The generated FragmentArgs builder takes the two required arguments in its constructor.
         * seasonCode is optional, so it is set separately and may stay null.
         */
        fun newInstance(meetingNo: String, raceNo:String, seasonCode: String?): HorseListResultFragment {
            val builder = HorseListResultFragmentBuilder(meetingNo, raceNo)
            builder.seasonCode(seasonCode)
            return builder.build()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_horse_list_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.setView(this)
        (activity as MainActivity).setToolBarTitle(getString(R.string.horse_race_list))
        context?.let {
            verticalController = HorseResultController(it)
        }
        verticalController?.let { view.rv_vertical.setControllerAndBuildModels(it) }

        raceAdapter = RaceAdapter()
        rv_horizon.adapter = raceAdapter
        // The manager is kept in a local so the same instance goes both to the RecyclerView and to
        // the presenter's scroll listener.
        val layoutManager = LinearLayoutManager(context).also {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }
        rv_horizon.layoutManager = layoutManager
        presenter.listenToTheRvScroll(rv_horizon, layoutManager)
        CustomSnapHelper().attachToRecyclerView(rv_horizon)
        pb.visibility = View.VISIBLE
        // Requests the race from the arguments. A null meetingNo or raceNo is sent as an empty
        // string, and nothing is requested without a context.
        context?.let { presenter.requestRaceDetail(it, seasonCode, meetingNo ?: "", raceNo ?: "") }
    }

    override fun displayResult(resultInf: RaceDetailResponse) {
        // Both display callbacks hide the progress bar, so it disappears when the first of them
        // runs.
        pb.visibility = View.GONE
        verticalController?.setResult(resultInf)
    }

    override fun displayRaceList(list: List<RaceDetailResponse.Data.Race>) {
        pb.visibility = View.GONE
        raceAdapter?.setList(list)
    }

    /**
     * Requests another race of the same meeting and season. For example, raceNo 3 becomes "3" and
     * is used for this request only, leaving the stored raceNo argument unchanged. A null number
     * or a missing context does nothing.
     */
    override fun displayTheSelectRaceNo(raceNo: Int?) {
        context?.let { raceNo?.let { r ->
            val raceNoString = r.toString()
            pb.visibility = View.VISIBLE
            presenter.requestRaceDetail(it, seasonCode, meetingNo ?: "", raceNoString)
        } }
    }

    /**
     * Hides the progress bar and, if the fragment is still attached, shows the error text in a
     * dialog.
     */
    override fun onError(error: String) {
        pb.visibility = View.GONE
        context?.let { StaticMethodObject.getInstance().showDialog(it, "", error, null) }
    }
}
