package com.oblania.oblania18.Page.JockeyDetailHorseWatchPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.hannesdorfmann.fragmentargs.annotation.FragmentArg
import com.oblania.oblania18.Adapter.JockeyDetailHorseAdapter
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.JockeyLatestRaceResponse
import com.oblania.oblania18.R
import kotlinx.android.synthetic.main.fragment_jockey_detail_horse_watch.view.*

class JockeyDetailHorseWatchFragment : MyBaseFragment() {
    companion object {
        fun newInstance(latestRaceData: JockeyLatestRaceResponse.Data): JockeyDetailHorseWatchFragment =
                JockeyDetailHorseWatchFragmentBuilder(latestRaceData).build()

    }

    override var enableToSetTheTopBarAndBottomBar: Boolean = false

    @FragmentArg
    var latestRaceData: JockeyLatestRaceResponse.Data? = null
    private var adapter: JockeyDetailHorseAdapter? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_jockey_detail_horse_watch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is only created when a context is attached; otherwise it stays null and the
        // list below is never set.
        context?.let { adapter = JockeyDetailHorseAdapter(it) }
        getView()!!.rv_horse.layoutManager = LinearLayoutManager(context)
        getView()!!.rv_horse.adapter = adapter
        // A null data object or raceList yields an empty list, and null entries are dropped.
        adapter?.jockeyDetailHorseObjectLis = latestRaceData?.raceList?.filterNotNull() ?: emptyList()

    }
}
