package com.oblania.oblania18.Page.TrackPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Adapter.MeetingAdapter
import com.oblania.oblania18.Adapter.TrackHouseAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.GetLatest10RaceResponse
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import kotlinx.android.synthetic.main.fragment_track.*

import org.kodein.di.generic.instance

@FragmentWithArgs
class TrackFragment : MVPFragment<TrackContract.Presenter>(), TrackContract.View {
    override val presenter: TrackContract.Presenter by instance()
    override var bottomBarVisibility: Int = View.VISIBLE
    override var topBarVisibility: Int = View.VISIBLE
    override var topBarColor: Int? = R.color.deepRed
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE
    override var topBarBackButtonVisibility: Int = View.VISIBLE
    private var meetAdapter: MeetingAdapter? = null
    private var traceHouseAdapter: TrackHouseAdapter? = null

    companion object {
        fun newInstance(courseCode: String, trackCode: String, venueCode: String, course: String): TrackFragment {
            // The builder takes its arguments as course, courseCode, trackCode, venueCode, not in
            // this method's order. Keep each value matched by name.
            return TrackFragmentBuilder(course, courseCode, trackCode, venueCode).build()
        }
    }

    @Arg
    var venueCode: String? = null

    @Arg
    var trackCode: String? = null

    @Arg
    var courseCode: String? = null

    @Arg
    var course: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_track, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach the view before the request below so the response has somewhere to go.
        presenter.setView(this)

        (activity as MainActivity).infButtonOnWithNoClickEvent()
        rv_horse.layoutManager = LinearLayoutManager(context)
        // Missing venue and track codes reach the adapter as empty strings. courseCode and course
        // stay nullable.
        traceHouseAdapter = TrackHouseAdapter(venueCode ?: "", trackCode ?: "", courseCode, course)
        rv_horse.adapter = traceHouseAdapter
        setTherv_horsemarginTop()

        rv_day.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        meetAdapter = MeetingAdapter()
        rv_day.adapter = meetAdapter
        meetAdapter?.meetIngClickListener = {meetingClick(it)}

        pb.visibility = View.VISIBLE
        // This throws if venueCode or trackCode was not supplied. If the fragment has no context,
        // no request is made and the spinner stays visible.
        context?.let { presenter.requestLatest10Inf(it, venueCode!!, trackCode!!, courseCode) }
    }

    // Push the horse list down by the measured height of the calendar header
    private fun setTherv_horsemarginTop(){
        rl_calendar_container?.let {
            // Deferred until after layout, so the container height has been measured. Read
            // earlier, it would be 0.
            it.post {
                val height = rl_calendar_container.height
                val params = rv_horse.layoutParams as CoordinatorLayout.LayoutParams
                params.topMargin = height
                rv_horse.layoutParams = params
            }
        }
    }

    private fun meetingClick(raceHistory: GetLatest10RaceResponse.Data.RaceHistory) {
        // A meeting with no results leaves the current horse list unchanged.
        raceHistory.raceResult?.let {
            traceHouseAdapter?.setList(it)
        }
    }

    override fun displayTheLatest10Inf(it: GetLatest10RaceResponse) {
        pb.visibility = View.GONE
        it.data?.raceHistory?.let {
            meetAdapter?.raceHistoryList = it

            // The first meeting's results are shown by default. An empty history leaves the horse
            // list as it was.
            if (it.isNotEmpty()) {
                it[0]?.raceResult?.let { traceHouseAdapter?.setList(it) }
            }
        }

        val trackName = it.data?.title ?: ""
        // A missing URL is passed to Glide as an empty string.
        val imgurl = it.data?.trackImgUrl ?: ""
        GlideApp.with(this)
            .load(imgurl)
            .into(iv_track_pic)

        (activity as MainActivity).setToolBarTitle(trackName)
    }

    override fun onError(error: String) {
        pb.visibility = View.GONE
        // Without a context, the spinner is hidden but no dialog is shown.
        context?.let { context -> StaticMethodObject.getInstance().showDialog(context, "", error, null) }
    }
}
