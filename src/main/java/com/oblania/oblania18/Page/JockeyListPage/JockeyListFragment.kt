/*
 * Shows the jockey ranking table and loads it through an injected presenter, filtered by the
 * jockey filter saved in StaticMethodObject. onViewCreated sets up the toolbar and the table
 * header, then registers this view with the presenter. It then shows a spinner and sends one
 * request built from the saved track and distances. Either displayJockeyList or onError hides the
 * spinner when the result comes back. onDestroy wipes the saved filter, so the next list screen
 * opens unfiltered.
 */
package com.oblania.oblania18.Page.JockeyListPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.Adapter.JockeyListAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.GetJockeyListResponse
import com.oblania.oblania18.DataClass.Track
import com.oblania.oblania18.DataClass.Venue
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import org.kodein.di.generic.instance

class JockeyListFragment : MVPFragment<JockeyListContract.Presenter>(), JockeyListContract.View {

    /**
     * The presenter is resolved lazily from the Kodein container on first access.
     */
    override val presenter : JockeyListContract.Presenter by instance()
    private lateinit var adapter : JockeyListAdapter

    override var topBarColor: Int? = R.color.deepRed
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE

    override var topBarVisibility: Int = View.VISIBLE
    override var bottomBarVisibility: Int = View.VISIBLE
    override var topBarFilterButtonVisibility: Int = View.VISIBLE
    override var topBarBackButtonVisibility: Int = View.VISIBLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_jockey_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).infButtonOnWithNoClickEvent()
        (activity as MainActivity).setToolBarTitle(getString(R.string.jockey))
        // This must run before requestJockeyList, or the presenter has no view to deliver results
        // to.
        presenter.setView(this)
        setHideAndShowBottomBarListener(this.view!!.findViewById<RecyclerView>(R.id.rv_list))

        this.view!!.findViewById<LightTextView>(R.id.tv_column_1).text = getString(R.string.jockey)
        this.view!!.findViewById<LightTextView>(R.id.tv_column_2).text = getString(R.string.first)
        this.view!!.findViewById<LightTextView>(R.id.tv_column_3).text = getString(R.string.second)
        this.view!!.findViewById<LightTextView>(R.id.tv_column_4).text = getString(R.string.third)
        this.view!!.findViewById<LightTextView>(R.id.tv_column_5).text = getString(R.string.total)

        adapter = JockeyListAdapter(true)
        this.view!!.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        this.view!!.findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)

        // The spinner stays visible until displayJockeyList or onError hides it.
        this.view!!.findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE

        // Saved distances are stored as ints and sent as strings. For example, [1200, 1400]
        // becomes ["1200", "1400"].
        var distanceList = StaticMethodObject.instance.getJockeySelectedDistance().map { it.toString() }
        // An empty selection is sent as ["0"] rather than an empty list.
        if(distanceList.isEmpty()){
            distanceList = listOf("0")
        }
        // When no track is saved, both codes fall back to the "all" values. Otherwise the venue
        // code comes from the saved track itself.
        val track = StaticMethodObject.instance.getJockeySelectedTrack()
        var trackCode = track?.code ?: Track.all.toString()
        var venueCode = track?.venueCode ?: Venue.all.toString()
        // If the fragment has no context, no request is sent and the spinner stays up.
        context?.let { context ->

            presenter.requestJockeyList(context, venueCode, trackCode, distanceList)
        }
    }

    override fun displayJockeyList(jockeyList: List<GetJockeyListResponse.Data.Jockey>) {
        this.view!!.findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        // Assigning the list replaces the whole table with the received jockeys.
        adapter.list = jockeyList
    }

    override fun onError(error: String) {
        this.view!!.findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let { context ->

            StaticMethodObject.instance.showDialog(context, "", error, null)
        }
    }

    /**
     * Clears the saved jockey filter
     */
    override fun onDestroy() {
        // Both halves of the filter are reset here: the distances are overwritten with an empty
        // list, and the track is cleared.
        StaticMethodObject.instance.saveJockeySelectedDistance(listOf())
        StaticMethodObject.instance.clearJockeySelectedTrack()
        super.onDestroy()
    }

    companion object {
        fun newInstance() : JockeyListFragment = JockeyListFragment()
    }
}
