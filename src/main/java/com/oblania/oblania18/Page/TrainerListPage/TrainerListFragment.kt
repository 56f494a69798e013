/*
 * Shows the trainer list, filtered by the distance and track selection saved in
 * StaticMethodObject. In onViewCreated it sets the toolbar, registers itself with the presenter,
 * labels the header cells, attaches the adapter, shows the spinner and then requests the list. The
 * presenter answers on the main thread through displayTrainerList or onError, and both hide the
 * spinner. onDestroy wipes the saved selection, so the next list built from it starts without
 * filters.
 */
package com.oblania.oblania18.Page.TrainerListPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.Adapter.TrainerListAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.JockeyTainerCooperstionResponse
import com.oblania.oblania18.DataClass.Track
import com.oblania.oblania18.DataClass.Venue
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

class TrainerListFragment : MVPFragment<TrainerListContract.Presenter>(), TrainerListContract.View{

    /**
     * Resolved through Kodein rather than built here.
     */
    override val presenter by instance<TrainerListContract.Presenter>()

    override var topBarVisibility: Int = View.VISIBLE

    override var bottomBarVisibility: Int = View.VISIBLE

    override var topBarFilterButtonVisibility: Int = View.VISIBLE

    override var topBarBackButtonVisibility: Int = View.VISIBLE

    override var topBarColor: Int? = R.color.deepRed

    override var topBarTitleTextColor: Int? = R.color.whiteThree

    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE

    private lateinit var adapter: TrainerListAdapter

    companion object {
        fun newInstance(): TrainerListFragment {
            return TrainerListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(com.oblania.oblania18.R.layout.fragment_jockey_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).infButtonOnWithNoClickEvent()
        (activity as MainActivity).setToolBarTitle(getString(R.string.trainer))

        // Must come before requestTrainerList below; the presenter calls its view through a
        // null-safe reference, so a result arriving without a registered view is silently dropped.
        presenter.setView(this)

        setHideAndShowBottomBarListener(requireView().findViewById<RecyclerView>(R.id.rv_list))

        requireView().findViewById<LightTextView>(com.oblania.oblania18.R.id.tv_column_1).text = getString(R.string.trainer)
        requireView().findViewById<LightTextView>(com.oblania.oblania18.R.id.tv_column_2).text = getString(R.string.first)
        requireView().findViewById<LightTextView>(com.oblania.oblania18.R.id.tv_column_3).text = getString(R.string.second)
        requireView().findViewById<LightTextView>(com.oblania.oblania18.R.id.tv_column_4).text = getString(R.string.third)
        requireView().findViewById<LightTextView>(com.oblania.oblania18.R.id.tv_column_5).text = getString(R.string.total)

        // lateinit, so displayTrainerList relies on onViewCreated having already run.
        adapter = TrainerListAdapter(true)
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)

        // The spinner stays visible until displayTrainerList or onError hides it.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE

        // Each saved distance goes through toInt and then toString, so a saved 1400 is sent as
        // "1400".
        val distacnes = StaticMethodObject.instance.getJockeySelectedDistance()
            .map { it.toInt().toString() }
            .let {
                // An empty selection is sent as the single value "0" instead of an empty list.
                if(it.isEmpty())
                    return@let listOf(0.toString())
                it
            }

        val selectedTrack = StaticMethodObject.instance.getJockeySelectedTrack()

        // With no saved track, both codes fall back to the string form of the all constants;
        // otherwise the venue code is taken from the track itself.
        val selectedTrackCode = selectedTrack?.code ?: Track.all.toString()

        val selectedVenueCode : String = selectedTrack?.venueCode ?: Venue.all.toString()

        // Skipped when the fragment has no context, and in that case the spinner is never hidden.
        context?.let { presenter.requestTrainerList(it, selectedVenueCode, selectedTrackCode, distacnes) }
    }

    override fun displayTrainerList(trainerList: List<JockeyTainerCooperstionResponse.Data.Trainer>) {

        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE

        // Replaces the whole list with the result.
        adapter.list = trainerList
    }

    override fun onError(error: String) {

        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE

        // The error text is shown in a dialog, with an empty string as the first text argument;
        // this is skipped when there is no context.
        context?.let { StaticMethodObject.instance.showDialog(it, "" ,error, null)}

    }

    override fun onDestroy() {
        // Resets the saved distance and track before super.onDestroy, so stale filters do not
        // carry over.
        StaticMethodObject.instance.saveJockeySelectedDistance(listOf())
        StaticMethodObject.instance.clearJockeySelectedTrack()
        super.onDestroy()
    }
}
